// Stand-in for ButterKnife 7's ButterKnife.ViewBinder (see Finder): the shape of the checked-in X$$ViewBinder
// classes, which their activities call in place of ButterKnife 7's ButterKnife.bind.
package butterknife.internal;

public interface ViewBinder<T> {

    void bind(Finder finder, T target, Object source);

    void unbind(T target);
}
