/*
 * Shows the photos of one cup album, passed in as a serialized intent extra, in a four-column
 * grid, and lets an admin upload photos, delete a chosen set of photos or delete the whole album.
 * onCreate registers with the event bus and then calls setupScreen before loadAlbumData, since
 * loadAlbumData fills the adapter and empty-state view that setupScreen creates. The photos list,
 * each photo's isSelect flag, selectedPhotoIds and selectedCount together hold the bulk-selection
 * state, which exitBulkMode and a successful photo delete reset. Bus events replace the list after
 * an upload or remove photos deleted elsewhere, and the activity posts OpenEvent after its own
 * deletions.
 */
package com.rennorex.footapp.competition.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CupPhotoListEvent;
import com.rennorex.footapp.event.OpenEvent;
import com.rennorex.footapp.event.TagListEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.competition.adapter.AlbumDetailAdapter;
import com.rennorex.footapp.competition.bean.CupAlbumData;
import com.rennorex.footapp.competition.bean.CupPhoto;
import com.rennorex.footapp.competition.bean.DeletePhotos;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.MyGridLayoutManager;
import com.rennorex.footapp.widget.popup.ImageSourcePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDetailActivity extends BaseTitleBarActivity implements OnItemClickListener {
    /**
     * Target file for a camera capture. It is saved in onSaveInstanceState and restored in
     * onCreate, so onActivityResult can still read it if the activity is recreated while the
     * camera is open.
     */
    public File photoFile;
    public CupAlbumData album;
    /**
     * 0, the default when the extra is absent, hides the menu button; any other value leaves it
     * enabled. The value is also forwarded to the photo viewer.
     */
    public int isAdmin;
    public LinearLayout emptyPhotoLayout;
    /**
     * The album's photo list, handed to the adapter and edited in place by the bus handlers and by
     * photo deletion.
     */
    public ArrayList<CupPhoto> photos;
    public ImageSourcePopup photoUploadDialog;
    public PopupWindow menuPopup;
    public TextView deleteButton;
    public AlertDialog.Builder deleteAlbumDialog;
    public AlertDialog.Builder deletePhotosDialog;
    public AlbumDetailAdapter adapter;
    public RelativeLayout deleteLayout;
    private String albumId;
    /**
     * Number of photos with isSelect set. The select listener, deletePhotos and exitBulkMode keep
     * it in step with selectedPhotoIds, and the delete button label shows it.
     */
    private int selectedCount;
    /**
     * Ids of the selected photos, without duplicates. They are joined with commas for the delete
     * request and used by removeSelectedPhotos to drop the local copies.
     */
    private List<String> selectedPhotoIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @Override
    public void onItemClick(int position) {
        // Opens the viewer at the tapped position over the whole current list.
        openPhotoViewer(position, photos);
    }

    public void openPhotoViewer(int position, ArrayList<CupPhoto> photos) {
        Intent intent = new Intent(this, CupDetailsImageActivity.class);
        // The full list and the index go together, so the viewer can page through every photo
        // starting at the tapped one.
        intent.putExtra("image_urls", photos);
        intent.putExtra("image_index", position);
        intent.putExtra("isAdmin", isAdmin);
        startActivity(intent);
    }

    @Subscribe
    public void addUploadPhotos(CupPhotoListEvent photoList) {
        ArrayList<CupPhoto> photos = photoList.photos;
        // The list is refilled in place rather than reassigned, so the field keeps the same list
        // object; it must already be non-null.
        this.photos.clear();
        this.photos.addAll(photos);
        adapter.setPhotos(this.photos);
        // Unlike loadAlbumData, this sets the empty view both ways, hiding it again once photos
        // arrive.
        emptyPhotoLayout.setVisibility(this.photos == null || this.photos.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void setupScreen() {
        setRightImage(R.drawable.matchdetails_more);
        setCenterTitle(R.string.album_detail);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Guarded because onDestroy sets menuPopup to null.
                if (menuPopup != null) {
                    menuPopup.showAsDropDown(rightImageView, -10, 10);
                }
            }
        });

        RecyclerView rvAlbumDetail = (RecyclerView) findViewById(R.id.rv_album_detail);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_photo);
        deleteButton = (TextView) findViewById(R.id.bt_delete);
        emptyPhotoLayout = (LinearLayout) findViewById(R.id.ll_not_upload_photo);

        rvAlbumDetail.setLayoutManager(new MyGridLayoutManager(this, 4));
        adapter = new AlbumDetailAdapter(this);
        adapter.setClickListener(this);
        rvAlbumDetail.setAdapter(adapter);

        // The menu items are inflated from their own layout and become the popup's content.
        // initPopWindow must run before the right button can show it.
        View menuView = View.inflate(this, R.layout.view_album_menu, null);
        TextView tvUploadPhotos = (TextView) menuView.findViewById(R.id.tv_upload_photo);
        TextView tvBulkPhotos = (TextView) menuView.findViewById(R.id.tv_bulk_operation);
        TextView tvDeleteAlbum = (TextView) menuView.findViewById(R.id.tv_delete_album);
        initPopWindow(menuView);

        // The three menu items and the delete button all send their clicks to this activity, which
        // branches on view id in onNoDoubleClick.
        bindClickListeners(tvUploadPhotos, tvBulkPhotos, tvDeleteAlbum, deleteButton);
    }

    public void loadAlbumData() {
        album = (CupAlbumData) getIntent().getSerializableExtra("cupAlbumData");
        photos = album.getPhotos();
        // Turns the numeric id into the string form that the upload and delete requests take.
        albumId = album.getId() + "";
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        // For non-admins the menu button is hidden and its listener is replaced with a no-op,
        // overriding the one set in setupScreen. This means upload, bulk and delete actions can't
        // be reached.
        if (isAdmin == 0) {
            setRightImageVisibility(View.GONE);
            setRightClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
        }
        adapter.setPhotos(photos);

        // Only ever shows the empty view here; it is not hidden when photos exist.
        if (photos == null || photos.size() == 0) emptyPhotoLayout.setVisibility(View.VISIBLE);
    }

    public void initPopWindow(View popView) {
        // Width is a third of the screen width and height fits the menu items. The popup is
        // focusable, so it takes focus while shown.
        int w = DensityUtil.screenWidth / 3;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focus = true;

        menuPopup = new PopupWindow(popView, w, h, focus);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());//设置背景透明
        menuPopup.setOutsideTouchable(true);//设置外面点击PopWindow会Dismiss
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK is handled. The image path is read from photoFile, so
        // showUploadPhotos or the restored state must have set it.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String path = photoFile.getAbsolutePath();
            ArrayList<String> photoPaths = new ArrayList<>();
            photoPaths.add(path);
            // Forwards the single path to the upload screen together with the album id, the id
            // type key and the album name.
            ActivityNavigator.getInstance().openUploadPhotos(this, photoPaths, "albumid", albumId, album.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved by onSaveInstanceState before anything else can use it.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        // Registering here means the @Subscribe handlers can run from now until onDestroy
        // unregisters.
        BusHelper.instance.register(this);
        setupScreen();
        loadAlbumData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this finished activity. The popup reference is then dropped, so
        // the right-button listener does nothing.
        BusHelper.instance.unregisterAll(this);
        if (menuPopup != null) {
            menuPopup = null;
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The four ids are those of the views bound in bindClickListeners. Each menu action
        // dismisses the popup after starting its work.
        switch (v.getId()) {
            case R.id.bt_delete:
                showDeletePhotosDialog();
                break;
            case R.id.tv_upload_photo:
                showUploadPhotos();
                menuPopup.dismiss();
                break;
            case R.id.tv_bulk_operation:
                enterBulkMode();
                menuPopup.dismiss();
                break;
            case R.id.tv_delete_album:
                showDeleteAlbumDialog();
                menuPopup.dismiss();
                break;
        }
    }

    @Subscribe
    public void onePhotoDelete(TagListEvent event) {
        // Removes local photos whose id appears in the event's tag list, then refreshes the
        // adapter.
        List<String> tagList = event.tags;
        for (String id : tagList) {
            for (int i = 0; i < photos.size(); i++) {
                CupPhoto photo = photos.get(i);
                if (id.equals(photo.getId())) {
                    photos.remove(photo);
                }
            }
        }
        adapter.setPhotos(photos);
        // Shows the empty view when the last photo is gone; it never hides it.
        if (photos == null || photos.size() == 0) {
            emptyPhotoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void deleteAlbum(String albumId) {
        CompetitionHttpManager.ResponseCallback Callback = new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                try {
                    // Only a result of "ok" counts as success: the toast is shown, OpenEvent is
                    // posted and the activity closes. Any other result, a missing key (caught
                    // below) or onError leaves the screen unchanged.
                    String result = json.getString("result");
                    if (result.equals("ok")) {
                        ToastUtils.showToast("删除相册成功");
                        BusHelper.instance.postEvent(new OpenEvent());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errmsg, long errcode) {
            }
        };
        CompetitionHttpManager.getHttpManager().deleteCupAlbum(albumId, Callback);
    }

    private void deletePhotos(String albumId, String ids) {
        CompetitionHttpManager.ResponseCallback Callback = new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Local removal runs before selectedPhotoIds is cleared, because
                // removeSelectedPhotos matches on those ids. The toast count comes from the server
                // response, not from the local list.
                DeletePhotos deletePhotos = (DeletePhotos) data;
                removeSelectedPhotos();
                ToastUtils.showToast("成功删除" + deletePhotos.data.getDel_nums() + "张照片");
                // Resets the selection to zero and returns the delete button to its gray style
                // with a count of 0. Bulk mode itself stays on.
                selectedCount = 0;
                selectedPhotoIds.clear();
                deleteButton.setBackgroundResource(R.drawable.gray_3round);
                deleteButton.setTextColor(getResources().getColor(R.color.c999999));
                deleteButton.setText(String.format(getString(R.string.delete_str_num), selectedCount));
                if (photos.size() == 0) emptyPhotoLayout.setVisibility(View.VISIBLE);
                BusHelper.instance.postEvent(new OpenEvent());
            }

            @Override
            public void onError(String errmsg, long errcode) {
            }
        };
        CompetitionHttpManager.getHttpManager().deleteCupPhotos(albumId, ids, Callback);
    }

    private void bindClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
        adapter.setSelectListener(new AlbumDetailAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoSelected(int position) {
                // Toggles the photo at the tapped position. The contains checks keep
                // selectedPhotoIds free of duplicates, while selectedCount moves by one on each
                // toggle. Example: select photos 0 and 2, then deselect 0; the count is 1 and the
                // button stays green with the count 1.
                CupPhoto photo = photos.get(position);
                if (photo.isSelect) {
                    if (selectedPhotoIds.contains(photo.getId()))
                        selectedPhotoIds.remove(photo.getId());
                    selectedCount--;
                    photo.isSelect = false;
                } else {
                    if (!selectedPhotoIds.contains(photo.getId()))
                        selectedPhotoIds.add(photo.getId());
                    photo.isSelect = true;
                    selectedCount++;
                }
                adapter.notifyDataSetChanged();
                // Green with white text while anything is selected, gray otherwise. The label is
                // formatted from delete_str_num with the current count.
                if (selectedCount > 0) {
                    deleteButton.setBackgroundResource(R.drawable.green_3round);
                    deleteButton.setTextColor(getResources().getColor(R.color.cffffff));
                } else {
                    deleteButton.setBackgroundResource(R.drawable.gray_3round);
                    deleteButton.setTextColor(getResources().getColor(R.color.c999999));
                }
                deleteButton.setText(String.format(getString(R.string.delete_str_num), selectedCount));
            }
        });
    }

    private void showDeletePhotosDialog() {
        // The builder is created once and reused. The ids are read when the positive button is
        // pressed, so each showing deletes the selection current at that moment.
        if (deletePhotosDialog == null) {
            deletePhotosDialog = new AlertDialog.Builder(this);
            deletePhotosDialog.setTitle("确认删除?");
            deletePhotosDialog.setMessage("照片删除后不可恢复");
            deletePhotosDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String ids = joinSelectedPhotoIds();
                    deletePhotos(albumId, ids);
                }
            });

            deletePhotosDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        deletePhotosDialog.show();
    }

    private void showDeleteAlbumDialog() {
        // Built once and reused, like the photo dialog; confirming sends the album delete for
        // albumId.
        if (deleteAlbumDialog == null) {
            deleteAlbumDialog = new AlertDialog.Builder(this);
            deleteAlbumDialog.setTitle("确认删除?");
            deleteAlbumDialog.setMessage("相册删除后不可恢复");
            deleteAlbumDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteAlbum(albumId);
                }
            });

            deleteAlbumDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        deleteAlbumDialog.show();
    }

    private void removeSelectedPhotos() {
        Iterator iterator = photos.iterator();
        // Removes each photo whose id is in selectedPhotoIds, then hands the list to the adapter
        // again.
        for (String id : selectedPhotoIds) {
            for (int i = 0; i < photos.size(); i++) {
                CupPhoto photo = photos.get(i);
                if (id.equals(photo.getId())) {
                    photos.remove(photo);
                }
            }
        }
        adapter.setPhotos(photos);
    }

    // Comma-separated list of the selected photo ids
    private String joinSelectedPhotoIds() {
        StringBuilder sb = new StringBuilder();
        for (String id : selectedPhotoIds) {
            sb.append(",");
            sb.append(id);
        }
        // The length check avoids deleteCharAt on an empty builder when nothing is selected.
        // Otherwise it drops the leading comma: ids a and b build ",a,b", which becomes "a,b".
        if (sb.length() > 0) sb.deleteCharAt(0);
        return sb.toString();
    }

    private void enterBulkMode() {
        // Puts the adapter in select mode and shows the delete bar. It also turns the right button
        // into a "finish" title whose listener leaves bulk mode.
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
        deleteLayout.setVisibility(View.VISIBLE);
        setRightTitle(R.string.finish);
        setRightImageVisibility(View.GONE);
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                exitBulkMode();
            }
        });
    }

    private void exitBulkMode() {
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        setRightTitleTextVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        setRightImageVisibility(View.VISIBLE);
        // Restores the same menu dropdown listener that setupScreen installs.
        setRightClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (menuPopup != null) {
                    menuPopup.showAsDropDown(rightImageView, -10, 10);
                }
            }
        });
        // Clears every photo's isSelect flag and the selection state, so the next bulk session
        // starts empty. The final notify redraws the cleared flags.
        for (CupPhoto photo : photos) {
            photo.isSelect = false;
        }
        selectedCount = 0;
        selectedPhotoIds.clear();
        adapter.notifyDataSetChanged();
    }

    private void showUploadPhotos() {
        // The popup is created once, but its album name, cup flag and album id with the "albumid"
        // type are set on every showing.
        if (photoUploadDialog == null) {
            photoUploadDialog = new ImageSourcePopup(this);
        }
        photoUploadDialog.setUseAlbumActivity(true);
        photoUploadDialog.setAlbumName(album.getName());
        photoUploadDialog.setCup(true);
        photoUploadDialog.setIdAndType(albumId, "albumid");
        // photoFile is replaced each time, so onActivityResult reads the file created for this
        // upload.
        photoFile = CommonUtils.createLogoJpgFile();
        photoUploadDialog.setPhotoFile(CommonUtils.createLogoJpgFile());
        photoUploadDialog.show();
    }
}
