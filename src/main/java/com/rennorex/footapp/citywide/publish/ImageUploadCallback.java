/*
 * Collects the id returned for each uploaded image. Once the count of ids reaches the count of
 * images, it joins them with commas, passes the string to the view and hides the loading state.
 */
package com.rennorex.footapp.citywide.publish;

import com.rennorex.footapp.citywide.api.CitywideApi;

import java.util.List;

final class ImageUploadCallback implements CitywideApi.StringCallback {

  private final ImageUploadPresenter presenter;
    /**
     * The list and builder are shared by every reply of one batch and are created in
     * ImageUploadPresenter.onImagesUploaded.
     */
    private final List uploads;
    private final List images;
    private final StringBuilder builder;

  private ImageUploadCallback(ImageUploadPresenter presenter, List uploads, List<String> images, StringBuilder builder){
   this.presenter=presenter;
      this.uploads=uploads;
      this.images=images;
      this.builder=builder;
  }

  public static CitywideApi.StringCallback create(ImageUploadPresenter presenter, List uploads, List<String> images, StringBuilder builder) {
    return new ImageUploadCallback(presenter,uploads,images,builder);
  }


  @Override public void onSuccess(String imageId) {
        uploads.add(imageId);
        // once every image is uploaded, report the ids as a comma-separated list
        if (uploads.size() >= images.size()) {
            for (int i = 0; i < uploads.size(); i++) {
                if (i != uploads.size() - 1) {
                    builder.append(uploads.get(i)).append(",");
                } else {
                    builder.append(uploads.get(i));
                }
            }
            presenter.view.showImageIds(builder.toString());
            presenter.view.hideUploadLoading();
        }
  }
}
