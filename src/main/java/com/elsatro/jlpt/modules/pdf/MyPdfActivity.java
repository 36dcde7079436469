/*
 * Lists saved PDF files newest first, showing each file's name, size in megabytes and relative
 * modification time, with preview and share actions. Which folder is read depends on
 * BasePdfBuilder. A non-empty PDF path lists every file there ending in a decoded suffix;
 * otherwise the default PDF directory is read and filtered to allowed names with the same suffix.
 * No matches, or a directory that cannot be listed, switches to an empty view inflated from a
 * ViewStub on first use.
 */
package com.elsatro.jlpt.modules.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import unnamed.BasePdfBuilder;
import unnamed.DecimalFormatter;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TimeHelper;

public class MyPdfActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Header and path are visible only while the list has files.
     */
    public TextView headerView, pathView;
    public TextView emptyMessage;
    /**
     * Null until showEmpty first inflates the stub; showList checks for null before hiding it.
     */
    public View emptyView;
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyPdfActivity.class));
    }

    private void showList() {
        headerView.setVisibility(View.VISIBLE);
        pathView.setVisibility(View.VISIBLE);
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The message is written only when the stub is first inflated; later calls just make the
     * existing view visible again.
     */
    private void showEmpty(String message) {
        headerView.setVisibility(View.GONE);
        pathView.setVisibility(View.GONE);
        if (null == emptyView) {
            emptyView = ((ViewStub) findViewById(R.id.empty_stub)).inflate();
            emptyMessage = (TextView) emptyView.findViewById(R.id.empty_desc);
            emptyMessage.setText(message);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        findViewById(R.id.back_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_view)).setText(R.string.pdf_downloads);

        TextView tip = (TextView) findViewById(R.id.actionTV);
        tip.setText(R.string.pdf_tip);
        TextStyler.applySpan(tip, 8, 14, 1, 2);
        // The tip is configured and clickable but starts invisible, and onClick has no case of its
        // own for it.
        tip.setVisibility(View.INVISIBLE);
        tip.setOnClickListener(this);

        headerView = (TextView) findViewById(R.id.header);
        pathView = (TextView) findViewById(R.id.pdf_path);

        // The path hint includes the configured folder when there is one, and a generic hint is
        // shown otherwise.
        String path = BasePdfBuilder.getPdfPath();
        if (!TextUtils.isEmpty(path)) {
            pathView.setText(String.format(getString(R.string.pdf_path_tip), path));
        } else {
            pathView.setText(R.string.pdf_path_tip0);
        }

        RecyclerView listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the custom divider is drawn between
        // stacked rows.
        androidx.recyclerview.widget.DividerItemDecoration itemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getApplicationContext(), 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_pdf_item));
        listView.addItemDecoration(itemDecoration);

        loadFiles(listView);
    }

    /**
     * listFiles returns null when the folder is not a directory or cannot be read, which this
     * method reports as a read failure and not as an empty list.
     */
    public final void loadFiles(RecyclerView recyclerView) {
        File[] files = null;

        final String pdfPath = BasePdfBuilder.getPdfPath();
        if (!TextUtils.isEmpty(pdfPath)) {
            files = new File(pdfPath).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(StringDecoder.decode("",
                            ""));
                }
            });
        } else {
            // Captured as a final local so the anonymous filter can read it.
            final Set<String> allowedNames = BasePdfBuilder.getAllowedNames();
            files = new File(BasePdfBuilder.getPdfDir()).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return allowedNames.contains(filename) && filename.endsWith(StringDecoder
                            .decode("",""));
                }
            });
        }

        if (null != files) {
            // Arrays.asList wraps the array, so the sort below reorders it in place.
            List<File> fileList =  Arrays.asList(files);

            if (fileList.size() > 0) {
                try {
                    // The arguments are reversed to sort newest first: files modified at 200 and
                    // 100 come out as 200, then 100.
                    Collections.sort(fileList, new Comparator<File>() {
                        @Override
                        public int compare(File arg0, File arg1) {
                            return Long.compare(arg1.lastModified(), arg0.lastModified());
                        }
                    });
                } catch (Throwable e) {
                    // A sort failure is only logged, and the list is still shown in listing order.
                    Logger2.logError(e);
                }
                recyclerView.setAdapter(new PdfFileAdapter(fileList, this));

                showList();
            } else {
                showEmpty(getString(R.string.no_downloads));
            }
        } else {
            showEmpty(getString(R.string.read_download_failed));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;

            // Rows carry their File as a tag from bind, so preview and share act on that row's
            // file.
            case R.id.preview:
                if (v.getTag() instanceof File) {
                    PdfPreviewActivity.openForShare(this, ((File)v.getTag()).getAbsolutePath());
                }

                break;

            case R.id.share:
                if (v.getTag() instanceof File) {
                    PdfPreviewActivity.sharePdf(this, ((File) v.getTag()).getAbsolutePath());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf_list);

        initViews();
    }

    public static class PdfFileAdapter extends RecyclerView.Adapter {

        public List<File> files;
        public View.OnClickListener clickListener;


        /**
         * The list is copied into an ArrayList owned by the adapter.
         */
        public PdfFileAdapter(List<File> files, View.OnClickListener clickListener) {
            this.files = new ArrayList<>();
            this.files.addAll(files);
            this.clickListener = clickListener;
        }

        @Override
        public PdfFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PdfFileViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_my_pdf_item, parent, false), this.clickListener);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PdfFileViewHolder) holder, position);
        }

        public void bindItem(PdfFileViewHolder holder, int position) {
            holder.bind(files.get(position));
        }

        public static class PdfFileViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView sizeView;
            public TextView dateView;
            public TextView actionView;


            public PdfFileViewHolder(View itemView, View.OnClickListener clickListener) {
                super(itemView);

                itemView.setOnClickListener(clickListener);
                this.nameView = (TextView) itemView.findViewById(R.id.name_view);
                this.sizeView = (TextView) itemView.findViewById(R.id.size);
                this.dateView = (TextView) itemView.findViewById(R.id.date);
                this.actionView = (TextView) itemView.findViewById(R.id.share);
                this.actionView.setOnClickListener(clickListener);
            }

            public void bind(File file) {
                itemView.setTag(file);
                actionView.setTag(file);

                // Example: 3,145,728 bytes divided by 1,048,576 gives 3.0, which is then formatted
                // with a decoded pattern.
                this.nameView.setText(file.getName());
                // size in megabytes
                this.sizeView.setText(DecimalFormatter.getInstance().format(
                        1.0f * FileUtils.getFileSize(file) / (1024 * 1024),
                        StringDecoder.decode("", "")));
                this.dateView.setText(TimeHelper.getInstance().formatRelativeTime(file.lastModified()));
            }
        }
    }
}
