/*
 * Lists EssFile entries for a file picker, drawing folders and files differently and choosing an
 * icon from the name's extension. Folder rows show a right arrow and a description made from their
 * child file and folder counts. While the folder count still holds the placeholder text, the row
 * asks onLoadFileCountListener to load counts for its adapter position. File rows instead show a
 * checkbox that mirrors isChecked(), plus a description built from file details and size.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.filePick.EssFile;
import com.h3c.oasis.other.utils.wuwei.filePick.FileSizeUtil;

import java.util.ArrayList;

import fenbevel.excel.DirectoryCleaner;

public class FileListAdapter extends BaseQuickAdapter<EssFile, BaseViewHolder> {
    //加载文件夹中文件和文件夹数量的监听
    public onLoadFileCountListener loadFileCountListener;

    public FileListAdapter(ArrayList<EssFile> fileList) {
        super(R.layout.item_file_list, fileList);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, EssFile file) {
        TextView descTV = baseViewHolder.getView(R.id.tv_item_file_list_desc);
        if(file.isDirectory()) {
            baseViewHolder.setVisible(R.id.iv_item_file_select_right, true);
            // The comparison with the placeholder text is exact, so folders whose counts are
            // already set make no request. With no listener set, the placeholder simply stays in
            // the description.
            if(file.getChildFolderCount().equals("加载中")){
                if(this.loadFileCountListener != null) {
                    this.loadFileCountListener.onLoadFileCount(baseViewHolder.getAdapterPosition());
                }
            }
            // folder_desc receives the file count first and the folder count second.
            String descTxt = String.format(mContext.getString(R.string.folder_desc),  file.getChildFileCount(),file.getChildFolderCount());

            descTV.setText(descTxt);
            baseViewHolder.setVisible(R.id.checkbox_item_file_list, false);
        } else {
            ImageView checkbox = baseViewHolder.getView(R.id.checkbox_item_file_list);
            baseViewHolder.setVisible(R.id.checkbox_item_file_list, true);
            // Rows are recycled, so the checked and unchecked images are both set explicitly on
            // every bind.
            if(file.isChecked()) {
                checkbox.setImageResource(R.mipmap.check_box_2_true);
            } else {
                checkbox.setImageResource(R.mipmap.check_box_false);
            }
            baseViewHolder.setVisible(R.id.iv_item_file_select_right, false);
            // file_desc receives the detail string from DirectoryCleaner and a size text from
            // FileSizeUtil for the same file.
            String descTxt = String.format(mContext.getString(R.string.file_desc),  DirectoryCleaner.getFileDetail(file.getAbsolutePath()), FileSizeUtil.getAutoFileOrFilesSize(file.getFile()));
            descTV.setText(descTxt);
        }
        baseViewHolder.setText(R.id.tv_item_file_list, file.getName());
        ImageView fileIcon = baseViewHolder.getView(R.id.iv_item_file_select_left);

        // The extension is lowercased, so "Photo.JPG" matches "jpg". The switch runs before any
        // directory test, so a folder whose name ends in a listed extension gets that type's icon.
        // Only the default branch picks between the folder and document icons.
        Glide.with(mContext).clear(fileIcon);
        switch (DirectoryCleaner.getExtension(file.getName()).toLowerCase()) {
            case "apk":
                fileIcon.setImageResource(R.mipmap.apk);
                break;
            case "avi":
                fileIcon.setImageResource(R.mipmap.avi);
                break;
            case "doc":
            case "docx":
                fileIcon.setImageResource(R.mipmap.doc);
                break;
            case "exe":
                fileIcon.setImageResource(R.mipmap.exe);
                break;
            case "flv":
                fileIcon.setImageResource(R.mipmap.flv);
                break;
            case "gif":
                // GIF files are loaded by Glide as animated images from their path.
                Glide.with(mContext)
                        .asGif()
                        .load(file.getAbsolutePath())
                        .into(fileIcon);
                break;
            case "jpeg":
            case "jpg":
            case "png":
                // JPEG and PNG files show their own content as the icon, loaded by Glide from the
                // file path.
                Glide.with(mContext)
                        .load(file.getAbsolutePath())
                        .into(fileIcon);
                break;
            case "mp3":
                fileIcon.setImageResource(R.mipmap.mp3);
                break;
            case "f4v":
            case "mp4":
                fileIcon.setImageResource(R.mipmap.movie);
                break;
            case "pdf":
                fileIcon.setImageResource(R.mipmap.pdf);
                break;
            case "pptx":
            case "ppt":
                fileIcon.setImageResource(R.mipmap.ppt);
                break;
            case "wav":
                fileIcon.setImageResource(R.mipmap.wav);
                break;
            case "xlsx":
            case "xls":
                fileIcon.setImageResource(R.mipmap.xls);
                break;
            case "zip":
                fileIcon.setImageResource(R.mipmap.zip);
                break;
            default:
                if (file.isDirectory()) {
                    fileIcon.setImageResource(R.mipmap.folder);
                } else {
                    fileIcon.setImageResource(R.mipmap.documents);
                }
                break;
        }
    }

    public final void setLoadFileCountListener(onLoadFileCountListener listener) {
        this.loadFileCountListener = listener;
    }

    /**
     * Called with the adapter position of a folder row whose counts still show the placeholder.
     */
    public interface onLoadFileCountListener{
        void onLoadFileCount(int position);
    }
}
