/*
 * Shows a full-screen popup of share buttons and turns a tap into a social share through the Umeng
 * share library. Each tap dismisses the popup, maps the button to a platform and an analytics
 * label, and logs a Share event with the target and image URLs. It then builds a ShareAction from
 * the ShareContentBean, with fallback title and text, and sends it with shareListener as the
 * callback. The content bean is read only at tap time, so it must be non-null by then.
 */
package com.calbevia.activity.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calbevia.R;
import com.calbevia.model.ShareContentBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class SharePopup {

    private Activity activity;
    private PopupWindow popupWindow;

    private ShareContentBean shareContent;

    /**
     * Field initialisers run before the constructor body, so this listener exists when
     * createPopupWindow wires the buttons.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            HashMap<String, String> map = new HashMap<>();
            // QQ is the fallback for any view id not listed below, though the event map then lacks
            // a platform entry.
            SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            switch (v.getId()) {
                case R.id.share_qq:
                    map.put("platform", "QQ");
                    platform = SHARE_MEDIA.QQ;
                    break;
                case R.id.share_wechat:
                    map.put("platform", "WEIXIN");
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.share_wxcircle:
                    map.put("platform", "WEIXIN_CIRCLE");
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case R.id.share_qqzone:
                    map.put("platform", "QZONE");
                    platform = SHARE_MEDIA.QZONE;
                    break;
                case R.id.share_sms:
                    map.put("platform", "SMS");
                    platform = SHARE_MEDIA.SMS;
                    break;
                case R.id.share_cancel:
                    // Cancel returns after the dismiss above, so no event is logged and nothing is
                    // shared.
                    return;
            }
            map.put("url", shareContent.getTargetUrl());
            map.put("img", shareContent.getImageUrl());
            MobclickAgent.onEvent(activity, "Share", map);
            ShareAction shareAction = new ShareAction(activity);
            // Skipped for an empty image URL as well as for SMS; the event map above still records
            // the image URL either way.
            if (!TextUtils.isEmpty(shareContent.getImageUrl()) && platform != SHARE_MEDIA.SMS) { // 短信分享不需要图片
                UMImage image = new UMImage(activity, shareContent.getImageUrl());
                shareAction.withMedia(image);
            }
            // A blank summary or title falls back to the same fixed text, so the share always
            // carries both.
            if (!TextUtils.isEmpty(shareContent.getSummery())) {
                shareAction.withText(shareContent.getSummery());
            } else {
                shareAction.withText("来自示例应用的分享");
            }
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                shareAction.withTitle(shareContent.getTitle());
            } else {
                shareAction.withTitle("来自示例应用的分享");
            }
            if (!TextUtils.isEmpty(shareContent.getTargetUrl())) {
                shareAction.withTargetUrl(shareContent.getTargetUrl());
            }
            shareAction.setPlatform(platform).setCallback(shareListener).share();
        }
    };

    /**
     * Only errors have an effect, which is printing the stack trace; success and cancel are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    public SharePopup(Activity activity, ShareContentBean shareContent) {
        this.activity = activity;
        // The popup is built before shareContent is assigned; the click listener reads that field
        // only when a button is tapped, not while building.
        this.popupWindow = createPopupWindow(activity);
        this.shareContent = shareContent;
    }

    private PopupWindow createPopupWindow(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.share_layout, null, false);
        setupClickListeners(contentView);
        // Both sizes are MATCH_PARENT, so the popup covers its parent window.
        return new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public int getPopupHeight() {
        // Returns the height given at construction, MATCH_PARENT (-1), not a measured pixel size.
        return popupWindow.getHeight();
    }

    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void setupClickListeners(View contentView) {
        contentView.findViewById(R.id.share_qq).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.share_wechat).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.share_qqzone).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.share_sms).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.share_wxcircle).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.share_cancel).setOnClickListener(itemClickListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
