/*
 * Declares a Parcelable share payload: a numeric type code plus text, title, summary, image bytes,
 * file path and URL accessors.
 */
package taltadex.cn.shareloginlib.content;

import android.os.Parcelable;

public interface ShareContent extends Parcelable{

    int getType();

    String getText();

    String getTitle();

    String getSummary();

    byte[] getImageData();

    String getFilePath();

    String getUrl();
}
