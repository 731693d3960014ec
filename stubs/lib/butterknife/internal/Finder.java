// Stand-in for ButterKnife 7's ButterKnife.Finder (7.x and the 8.8.1 in the build both define butterknife.ButterKnife,
// so only 8.8.1 is on the class path): finds the views that the checked-in X$$ViewBinder classes bind, in an
// activity or a view.
package butterknife.internal;

import android.app.Activity;
import android.view.View;

public enum Finder {
    VIEW {
        @Override
        View findView(Object source, int id) {
            return ((View) source).findViewById(id);
        }

        @Override
        android.content.Context getContext(Object source) {
            return ((View) source).getContext();
        }
    },
    ACTIVITY {
        @Override
        View findView(Object source, int id) {
            return ((Activity) source).findViewById(id);
        }

        @Override
        android.content.Context getContext(Object source) {
            return (Activity) source;
        }
    };

    abstract View findView(Object source, int id);

    abstract android.content.Context getContext(Object source);

    public <T> T findRequiredView(Object source, int id, String who) {
        View view = findView(source, id);
        if (view == null) {
            String name = getContext(source).getResources().getResourceEntryName(id);
            throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                    + " was not found.");
        }
        return castView(view, id, who);
    }

    @SuppressWarnings("unchecked")
    public <T> T castView(View view, int id, String who) {
        return (T) view;
    }
}
