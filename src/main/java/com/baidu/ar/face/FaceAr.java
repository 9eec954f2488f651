/*
 * Wraps a face-tracking client in an AR session and connects it to the blender and a
 * caller-supplied listener. Camera preview frames go to the client with the current tracking
 * rotation and pixel format. The client's callbacks are passed on to the listener and also drive
 * the blender's big-eye parameters. Beauty changes are posted to a private background thread,
 * which applies them through setAssetAttributes. Every asset load sends the beauty assets first
 * and then the current mask assets. loadFaceResource must run before adjustFaceWithType, and
 * per-frame effects wait until onFaceArAvailable has set hasModelLoaded.
 */
package com.baidu.ar.face;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ar.DuMixSource;
import com.baidu.ar.DuMixTarget;
import com.baidu.ar.arplay.util.MsgParamsUtil;
import com.baidu.ar.base.BaseAr;
import com.baidu.ar.blend.blender.BlenderUtils;
import com.baidu.ar.blend.filter.BlendFilter;
import com.baidu.ar.blend.filter.FilterManager;
import com.baidu.ar.blend.filter.configdata.FilterData;
import com.baidu.ar.blend.filter.pass.PassFactory;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.facear.FaceARClient;
import com.baidu.ar.facear.FaceARStatusWatcher;
import com.baidu.ar.facear.FrameInfo;
import com.baidu.ar.geometry.GridCoord;
import com.baidu.ar.statistic.StatisticHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FaceAr extends BaseAr implements FilterManager.Callback<BlendFilter>, FaceARStatusWatcher {

    private static final String TAG = "FaceAr";

    /**
     * Maps each public beauty name to the attribute key the tracking client understands.
     */
    public enum FaceBeautyType {
        whiten("whiten_whiten"), 
        thinFace("warpingMultiplier");
        private String attrbuteName;

        FaceBeautyType(String attribute) {
            this.attrbuteName = attribute;
        }

        public String getAttrbuteName() {
            return attrbuteName;
        }

        /**
         * Matches the constant's own name ("whiten" or "thinFace"), not its attribute string, and
         * returns null for any other name.
         */
        public static FaceBeautyType getFaceBeautyByName(String name) {
            if (whiten.name().equals(name)) {
                return FaceBeautyType.whiten;
            } else if (thinFace.name().equals(name)) {
                return FaceBeautyType.thinFace;
            }
            return null;
        }
    }

    public static final boolean USE_BIG_EUE_FILTER = true;

    private FaceARClient mFaceARClient;
    private FaceArSettings mFaceArSettings;

    private FaceArGL mFaceArGL;

    private FaceArStatusChangeListener mListener;
    /**
     * The background thread handles only MSG_UPDATE_EFFECT, so beauty changes are applied off the
     * caller's thread.
     */
    HandlerThread mBgThread;
    FaceARHandler mBgHandler;
    /**
     * Degree value passed to the tracker; kept mirrored for the back camera, the one a session
     * starts with, by switchCamera and adjustOrientation.
     */
    private int mOrientation = (360 - FaceArOrientation.Orientation.PORTRAIT.getDegree()) % 360;
    /**
     * Sent with every preview frame so the client knows how to read the bytes.
     */
    private int format = ImageFormat.NV21;
    private boolean isFrontCamera = false;
    private boolean hasModelLoaded = false;
    /**
     * Each loadAssets call combines these two lists, beauty first; changeMask, clearMask and
     * loadFaceResource rebuild the combination.
     */
    private List<File> mCurrentMaskAssets = new ArrayList<File>();
    private List<File> beautyAssets = new ArrayList<File>();
    boolean isSupportBeauty = false;

    /**
     * Counts frames only after the model has loaded; index and fpsCount average the output fps
     * from frame 300 on, for at most 3001 samples.
     */
    int frameCount = 0;
    double fpsCount = 0;
    int index = 0;
    /**
     * Used to park both big-eye centres at the origin when tracking is lost.
     */
    PointF zeroPointF = new PointF(0, 0);

    public FaceAr(Context context) {
        super(context);
        mFaceARClient = new FaceARClient();
        mFaceARClient.setFaceARStatusChangedListener(this);
        // The thread starts at construction and runs until release quits it.
        mBgThread = new HandlerThread("FaceAr");
        mBgThread.start();
        mBgHandler = new FaceARHandler(this, mBgThread.getLooper());
    }

    /* FaceARStatusWatcher */
    @Override
    public void onFaceArAvailable() {
        // This flag gates the per-frame big-eye work and asset loading in loadFaceResource;
        // setTrackingModel also reaches this method directly.
        hasModelLoaded = true;

        if (mOrientation != -1 && mFaceARClient != null) {
            mFaceARClient.setTrackingRotation(mOrientation);
        }

        DuMixSource source = mARController.getDuMixSource();
        float scale = mARController.getInputRatio();
        // w is the short side and h the long side, scaled by the input ratio, so the GL surface is
        // always portrait; e.g. a 1280x720 source at ratio 0.5 gives 360x640.
        int w = (int)(Math.min(source.getSourceWidth(), source.getSourceHeight()) * scale);
        int h = (int)(Math.max(source.getSourceWidth(), source.getSourceHeight()) * scale);
        if (mFaceArGL != null) {
            // The previous surface is released before a new one is made, because this method can
            // run again after setTrackingModel.
            mFaceArGL.release();
        }
        mFaceArGL = new FaceArGL(w, h);

        if (mFaceARClient != null) {
            mFaceARClient.setEGLRender(mFaceArGL.getEglDisplay(), mFaceArGL.getEglSurface(), mFaceArGL.getEglContext(),
                    w, h);
        }

        if (mListener != null) {
            mListener.onFaceArInited();
        }
    }

    @Override
    public void onFaceFrameAvailable(FrameInfo frameInfo) {
        // The listener receives every frame, including those that arrive before the model has
        // loaded.
        if (mListener != null) {
            mListener.onFrameAvailable(frameInfo);
        }

        if (!hasModelLoaded) {
            return;
        }
        frameCount++;
        // The test is for exactly 10, and the count keeps rising afterwards, so the controller is
        // set up again with the shared context only once.
        if (frameCount == 10) {
            mARController.reSetup(mFaceArGL.getSharedContext());
        }

        if (mARController.getBlender() == null) {
            // Without a blender there are no big-eye parameters to drive.
        } else if (!frameInfo.trackingSucceeded) {
            // When tracking is lost, the radius is set to 0 and both centres are moved to the
            // origin, which disables the big-eye effect.
            mARController.getBlender().setBigEyeRadius(0);
            mARController.getBlender().setBigEyeCenter(zeroPointF, true);
            mARController.getBlender().setBigEyeCenter(zeroPointF, false);
        } else {
            List<PointF> list = frameInfo.trackingPoints;
            // Points 80 and 81 are read below, so a list needs at least 82 entries.
            if (list.size() < 82) {
                return;
            }
            PointF pointF0 = convertFacePoint(list.get(80));
            PointF pointF1 = convertFacePoint(list.get(81));

            // The radius is half the distance between points 80 and 81 after conversion, capped at
            // 200; e.g. (100,300) and (260,300) give 80.
            float d = (float)Math.sqrt((pointF0.x - pointF1.x) * (pointF0.x - pointF1.x)
                    + (pointF0.y - pointF1.y) * (pointF0.y - pointF1.y)) / 2;
            float clampSize = Math.min(d, 200);
            mARController.getBlender().setBigEyeRadius(clampSize);
            mARController.getBlender().setBigEyeCenter(pointF0, true);
            mARController.getBlender().setBigEyeCenter(pointF1, false);
        }

        // Logs the running average fps and the matching time per frame in ms, 1000 divided by that
        // average.
        if (frameCount >= 300 && index <= 3000) {
            index++;
            fpsCount += frameInfo.outputFps;
            Log.e("facear", "当前帧数" + index + "frameCount = " + frameCount + ", 单帧耗时 = "
                    + 1000 / (fpsCount / index) + "帧率；" + fpsCount / index);
        }
    }

    /**
     * Rotates a tracker point from landscape source space into portrait: x becomes sourceHeight
     * minus y, and y becomes x (back camera) or sourceWidth minus x (front, mirrored). It then
     * scales by the input ratio, subtracts half the overflow of the scaled source over the target
     * so the crop is centred, and flips y. Example: a 1280x720 source, ratio 1, a 720x1280 target,
     * back camera, input (640,360) gives (360,640) and then (360,640).
     */
    private PointF convertFacePoint(PointF input) {
        DuMixSource source = mARController.getDuMixSource();
        PointF point = null;
        if (isFrontCamera) {
            point = new PointF(source.getSourceHeight() - input.y, source.getSourceWidth() - input.x);
        } else {
            point = new PointF(source.getSourceHeight() - input.y, input.x);
        }

        float ratio = mARController.getInputRatio();
        DuMixTarget target = mARController.getDuMixTarget();

        PointF cvtPoint = new PointF(point.x * ratio, point.y * ratio);
        float diffX = (source.getSourceHeight() * ratio - target.getTargetWidth()) / 2;
        float diffY = (source.getSourceWidth() * ratio - target.getTargetHeight()) / 2;
        PointF cvtPoint2 = new PointF(cvtPoint.x - diffX, target.getTargetHeight() - (cvtPoint.y - diffY));
        return cvtPoint2;
    }

    @Override
    public void onStickerLoadingFinished(List<String> tags) {
        // Re-applies every stored beauty value to the newly loaded assets; this does nothing until
        // loadFaceResource has set isSupportBeauty.
        updateAllInOneBeautyValue();
        if (mListener != null) {
            mListener.onStickerLoadingFinished(tags);
        }
    }

    @Override
    public void onTriggerFired(String trigger) {
        if (mListener != null) {
            mListener.onTriggerFired(trigger);
        }
    }

    /* FilterManager.Callback<BlendFilter> */
    @Override
    public void onResult(BlendFilter filter) {
        if (mListener != null) {
            mListener.onFilterAvailable();
        }
    }

    @Override
    protected void previewFrame(byte[] frameData, GridCoord displaySize) {
        if (mFaceARClient != null) {
            // The display size is passed as a Point of (col, row) together with the current
            // rotation and format.
            mFaceARClient.onPreviewFrame(frameData, new Point(displaySize.col, displaySize.row), mOrientation, format);
        }
        try {
            mARController.getBlender().getRenderer().requestRender();
        } catch (NullPointerException e) {
            BlenderUtils.handleRenderError();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFaceARClient != null) {
            // Tracking follows the session lifecycle: it stops on pause and starts again on
            // resume.
            mFaceARClient.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFaceARClient != null) {
            mFaceARClient.start();
        }
    }

    @Override
    public void release() {
        // The listener is cleared first so that no callbacks reach the caller during teardown.
        // Statistics are recorded while the settings still exist.
        mListener = null;
        if (mFaceArSettings != null) {
            statisticFaceArSettings();
        }

        if (mBgThread != null) {
            mBgThread.quit();
            mBgThread = null;
        }

        if (mBgHandler != null) {
            // Detaching the handler makes any message that is still delivered return without
            // touching this object.
            mBgHandler.destroy();
            mBgHandler = null;
        }

        if (mFaceARClient != null) {
            mFaceARClient.release();
        }

        if (mFaceArGL != null) {
            mFaceArGL.release();
        }

        super.release();
    }

    @Override
    public void releaseForSwitchCase() {
        // Switching case performs a full release, including the background thread, so this
        // instance cannot be reused afterwards.
        release();
    }

    @Override
    public void switchCamera(boolean isFront) {
        super.switchCamera(isFront);
        if (mFaceARClient != null) {
            mFaceARClient.setCameraIndex(isFront);
        }
        // The back camera uses the mirrored angle, so a change of camera mirrors it; e.g. 90
        // becomes 270 and back, and 0 stays 0.
        if (isFront != isFrontCamera) {
            mOrientation = (360 - mOrientation) % 360;
        }
        isFrontCamera = isFront;
    }

    public void setFaceARStatusChangedListener(FaceArStatusChangeListener listener) {
        mListener = listener;
    }

    /**
     * After the model is set, a session that has not been released restarts the client and runs
     * onFaceArAvailable directly. That marks the model as loaded and rebuilds the GL surface.
     */
    public void setTrackingModel(String trackingModel) {
        if (mFaceARClient != null) {
            mFaceARClient.setTrackingModel(trackingModel);
        }
        if (!isReleased()) {
            if (mFaceARClient != null) {
                mFaceARClient.start();
            }
            onFaceArAvailable();
        }
    }

    @Override
    public void onOrientationChange(int orientation) {
        mOrientation = FaceArOrientation.adjustOrientation(orientation, mOrientation, isFrontCamera);
    }

    /**
     * Builds the settings and starts filters if a filter configuration is present. It collects
     * beauty asset files without duplicates by absolute path, so two beauties that share one file
     * give one entry. Before the model has loaded it only records that list.
     */
    public void loadFaceResource(String assetsPath) {
        mFaceArSettings = FaceArSettings.newInstance(assetsPath);
        if (mFaceArSettings.filterConfig != null) {
            startFilters(mFaceArSettings.filterConfig.filterAssetDir);
        }
        Map<String, FaceArSettings.Beauty> beautyMaps = mFaceArSettings.getBeauties();
        Set<String> arlPaths = new HashSet<String>();
        beautyAssets = new ArrayList<File>();
        for (Map.Entry<String, FaceArSettings.Beauty> entry : beautyMaps.entrySet()) {
            File file = new File(entry.getValue().assetPath);
            if (!arlPaths.contains(file.getAbsolutePath())) {
                beautyAssets.add(file);
                arlPaths.add(file.getAbsolutePath());
            }
        }
        if (!hasModelLoaded) {
            return;
        }
        List<File> arls = new ArrayList<File>();
        arls.addAll(beautyAssets);
        if (mCurrentMaskAssets.size() > 0) {
            arls.addAll(mCurrentMaskAssets);
        }
        // Set before the load is posted, so that the face thread sees it when loading finishes.
        isSupportBeauty = true;
        if (mFaceARClient != null) {
            mFaceARClient.loadAssets(arls);
        }
    }

    public FaceArSettings getFaceArSettings() {
        return mFaceArSettings;
    }

    /**
     * Returns true when the front camera is active.
     */
    public boolean getCameraDirection() {
        Log.e("camera is front", isFrontCamera + "");
        return isFrontCamera;
    }

    /**
     * The filter path must be set before the configuration loads; when loading completes, onResult
     * notifies the listener.
     */
    public void startFilters(String path) {
        FilterManager.getInstance().setFilterPath(path);
        FilterManager.getInstance().loadFilterConfig("/res/filter_config.json", this);
    }

    public void clearFilters() {
        if (mARController == null) {
            return;
        }
        mARController.getBlender().clearFilter();
    }

    public void changeFilters(int id) {
        BlendFilter filter = FilterManager.getInstance().getFilter(id);
        mARController.getBlender().setFilter(filter, null);
        StatisticHelper.getInstance().statisticInfo("face_switch_filter");
    }

    /**
     * The command is fixed to the mix target and pass 1, so the value becomes the intensity of
     * that pass of the current filter. Nothing happens if there is no current filter, or if the
     * pass data or the pass itself is missing.
     */
    public void adjustFilter(float value) {
        BlendFilter filter = mARController.getBlender().getCurrentFilter();
        if (filter == null) {
            return;
        }

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("adjust_value_type", 1);
        param.put("adjust_key", "intensity");
        param.put("adjust_value", String.valueOf(value));

        HashMap<String, Object> cmd = new HashMap<String, Object>();
        cmd.put("action", 1074);
        cmd.put("target", "mix_target");
        cmd.put("pass_id", "1");
        cmd.put("adjust_params", param);
        String target = MsgParamsUtil.obj2String(cmd.get("target"), null);
        int pass_id = Integer.valueOf(MsgParamsUtil.obj2String(cmd.get("pass_id"), "-1"));
        HashMap<String, Object> adjustParams = MsgParamsUtil.obj2HashMap(cmd.get("adjust_params"), null);

        if (TextUtils.isEmpty(target)) {
            return;
        }

        FilterData filterData = null;
        BaseFilter passPro = null;

        if (target.equals("reality_target")) {
            if (filter.getRealityFilterData() != null && filter.getRealityPasses() != null) {
                filterData = filter.getRealityFilterData().get(pass_id);
                passPro = filter.getRealityPasses().get(pass_id);
            }
        } else if (target.equals("virtual_target")) {
            if (filter.getVirtualFilterData() != null && filter.getVirtualPasses() != null) {
                filterData = filter.getVirtualFilterData().get(pass_id);
                passPro = filter.getVirtualPasses().get(pass_id);
            }
        } else if (target.equals("mix_target")) {
            if (filter.getMixFilterData() != null && filter.getMixPasses() != null) {
                filterData = filter.getMixFilterData().get(pass_id);
                passPro = filter.getMixPasses().get(pass_id);
            }
        }

        if (filterData != null && passPro != null) {
            PassFactory.createPass(filterData).updateParams(passPro, adjustParams);
        }
    }

    /**
     * The value is carried in arg1 as whole hundredths and divided back on the handler thread, so
     * 0.456 arrives as 0.45.
     */
    public void adjustFaceWithType(FaceBeautyType type, float value) {
        if (mFaceArSettings == null) {
            Log.e(TAG, "should call setFaceArConfig firstly");
            return;
        }

        Message msg = Message.obtain();
        msg.what = FaceARHandler.MSG_UPDATE_EFFECT;
        msg.obj = type;
        msg.arg1 = (int)(value * 100);
        mBgHandler.sendMessage(msg);
    }

    /**
     * Lists the directory and returns if it cannot be listed. Only .osgb files replace the current
     * mask list, then beauty and mask assets are loaded together. An empty directory leaves only
     * the beauty assets loaded.
     */
    public void changeMask(String maskPath) {
        if (mFaceARClient == null) {
            return;
        }
        if (TextUtils.isEmpty(maskPath)) {
            return;
        }
        File filePath = new File(maskPath);
        String[] files = filePath.list();
        if (files == null) {
            return;
        }
        List<File> assetFiles = new ArrayList<File>();
        if (beautyAssets != null) {
            assetFiles.addAll(beautyAssets);
        }
        mCurrentMaskAssets.clear();
        for (String name : files) {
            if (name.endsWith(".osgb")) {
                mCurrentMaskAssets.add(new File(maskPath, name));
            }
        }
        assetFiles.addAll(mCurrentMaskAssets);
        mFaceARClient.loadAssets(assetFiles);
        // Records a sticker-switch event after the assets have been requested.
        StatisticHelper.getInstance().statisticInfo("face_switch_sticker");
    }

    /**
     * Drops the masks and reloads only the beauty assets.
     */
    public void clearMask() {
        mCurrentMaskAssets.clear();
        mFaceARClient.loadAssets(beautyAssets);
    }

    /**
     * Runs on the background thread. It stores currentValue so that updateAllInOneBeautyValue can
     * re-apply it later, and whitening also sends a window size of 4.
     */
    private void adjustFaceBeauty(FaceBeautyType type, float value) {
        String beautyName = type.name();
        String attribute = type.getAttrbuteName();
        FaceArSettings.Beauty beauty = mFaceArSettings.getBeautyByName(beautyName);
        if (beauty == null) {
            Log.e(TAG, "not beauty file found with type: " + beautyName);
            return;
        }
        beauty.currentValue = value;
        File assetFile = new File(beauty.assetPath);
        List<File> assets = new ArrayList<File>();
        assets.add(assetFile);
        HashMap<String, Object> paras = new HashMap<String, Object>();
        paras.put(attribute, value);
        if (type == FaceBeautyType.whiten) {
            paras.put("beauty_win_size", 4);
        }
        mFaceARClient.setAssetAttributes(assets, paras);
    }

    /**
     * Collects every beauty's current value under its attribute key, but sends them all to a
     * single asset file, the first one in map iteration order.
     */
    private void updateAllInOneBeautyValue() {
        if (!isSupportBeauty) {
            return;
        }
        Map<String, FaceArSettings.Beauty> beauties = mFaceArSettings.getBeauties();
        List<File> assetFile = new ArrayList<File>();
        HashMap<String, Object> paras = new HashMap<String, Object>();
        for (Map.Entry<String, FaceArSettings.Beauty> beauty : beauties.entrySet()) {
            FaceArSettings.Beauty config = beauty.getValue();
            if (assetFile.size() == 0) {
                assetFile.add(new File(config.assetPath));
            }
            FaceBeautyType type = FaceBeautyType.getFaceBeautyByName(config.name);
            String key = type.getAttrbuteName();
            paras.put(key, config.currentValue);
        }
        mFaceARClient.setAssetAttributes(assetFile, paras);
    }

    /**
     * Static handler that holds its own reference to the session; after destroy clears it,
     * messages are ignored.
     */
    private static class FaceARHandler extends Handler {

        public static final int MSG_UPDATE_EFFECT = 1;
        FaceAr faceAr;

        public FaceARHandler(FaceAr ar, Looper looper) {
            super(looper);
            faceAr = ar;
        }

        public void destroy() {
            faceAr = null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (faceAr == null) {
                return;
            }
            switch (msg.what) {
            case MSG_UPDATE_EFFECT:
                FaceBeautyType type = (FaceBeautyType)msg.obj;
                float value = msg.arg1 / 100.0f;
                faceAr.adjustFaceBeauty(type, value);
                break;
            }
        }
    }

    /**
     * Records the default filter value and each beauty's default value, formatted as strings.
     */
    private void statisticFaceArSettings() {
        float filterValue = mFaceArSettings.getDefaultFilterValue();
        StatisticHelper.getInstance().statisticInfo("face_filter_last_value", String.valueOf(filterValue));
        Map<String, String> beauties = new HashMap<>();
        for (Map.Entry<String, FaceArSettings.Beauty> entry : mFaceArSettings.getBeauties().entrySet()) {
            beauties.put(entry.getKey(), String.valueOf(entry.getValue().getDefaultValue()));
        }
        StatisticHelper.getInstance().statisticInfo("face_beauty_modle_last_value", String.valueOf(beauties));
    }
}
