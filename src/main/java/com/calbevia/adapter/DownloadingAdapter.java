/*
 * Lists active downloads, each row with a title and two buttons that send the row's DownloadInfo
 * to the DownloadPresenter given at construction. The pause button's label, and what a click on it
 * calls, both depend on info.state. The cancel button calls onTaskRemoved. Listeners are set anew
 * on each bind, so they close over the item currently bound.
 */
package com.calbevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calbevia.R;
import com.calbevia.presenter.DownloadPresenter;
import com.youku.service.download.DownloadInfo;

public class DownloadingAdapter extends LoadMoreAdapter<DownloadInfo, DownloadingAdapter.DownloadingViewHolder> {

    /**
     * Target of every button action; the adapter only calls it and keeps no download state of its
     * own.
     */
    DownloadPresenter downloadController;

    public DownloadingAdapter(DownloadPresenter downloadController) {
        this.downloadController = downloadController;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloading_item, parent, false);
        return new DownloadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DownloadingViewHolder) {
            ((DownloadingViewHolder) holder).bind(getItem(position));
        }
    }

    class DownloadingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        Button pauseButton, cancelButton;

        DownloadingViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.title);
            pauseButton = (Button) itemView.findViewById(R.id.pause);
            cancelButton = (Button) itemView.findViewById(R.id.cancel);
        }

        /**
         * Runs on each bind. A state outside the five handled below leaves the pause label as the
         * row's previous bind set it.
         */
        void bind(final DownloadInfo info) {
            titleView.setText(info.title);

            // State 0: downloading, 3: paused, -1 / 2 / 5: waiting
            if (info.state == 0) {
                pauseButton.setText("正在下载");
            } else if (info.state == 3) {
                pauseButton.setText("暂停中");
            } else if (info.state == -1 || info.state == 2 || info.state == 5) {
                pauseButton.setText("等待中");
            }

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // info.state is read at click time, not at bind time, so a change to the same
                    // object after binding decides the branch. States 0, 5, -1 and 2 call
                    // onTaskAdded, state 3 calls onTaskUpdated, and any other state does nothing.
                    if (info.state == 0
                            || info.state == 5
                            || info.state == -1
                            || info.state == 2) {
                        downloadController.onTaskAdded(info);
                    } else if (info.state == 3) {
                        downloadController.onTaskUpdated(info);
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadController.onTaskRemoved(info);
                }
            });
        }
    }
}
