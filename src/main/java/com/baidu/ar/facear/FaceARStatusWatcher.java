/*
 * Callbacks that FaceARClient delivers on its worker thread: fired triggers, the trigger list once
 * assets finish loading, and per-frame tracking statistics.
 */
package com.baidu.ar.facear;

import java.util.List;

public interface FaceARStatusWatcher {

    public void onFaceArAvailable();

    /**
     * 共振人脸，触发眨眼张嘴等表情
     */
    public void onTriggerFired(String trigger);

    /**
     * 道具全部加载已完成
     */
    public void onStickerLoadingFinished(List<String> allStickers);

    /**
     * 频率变更
     */
    public void onFaceFrameAvailable(FrameInfo frameInfo);
}
