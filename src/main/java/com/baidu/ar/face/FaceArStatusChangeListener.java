/*
 * Callback interface for face AR events: initialisation, filter availability, fired triggers,
 * finished sticker loading and per-frame tracking data.
 */
package com.baidu.ar.face;

import com.baidu.ar.facear.FrameInfo;

import java.util.List;

public interface FaceArStatusChangeListener {


    /**
     * ar api iniated
     */
    public void onFaceArInited();

    public void onFilterAvailable();

    public void onTriggerFired(String triggerName);

    public void onStickerLoadingFinished(List<String> allStickers);

    public void onFrameAvailable(FrameInfo frameInfo);

}
