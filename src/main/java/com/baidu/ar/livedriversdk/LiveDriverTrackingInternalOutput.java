/*
 * Copies a native tracking-internal output into public Java fields: the two face-detection flags
 * and the calibration tracking points. The points are stored both as an ordered list and as a map
 * keyed by point name, and both collections share the same PointF objects.
 */
package com.baidu.ar.livedriversdk;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDriverTrackingInternalOutput extends LiveDriverOutput {
      /**
       * Both collections are rebuilt on every call, so collections obtained by a reader earlier
       * are not altered; lightWeight is not used.
       */
      void setFromOutput(IOutput output, boolean lightWeight) {
          ITrackingInternalOutput ldOutput = (ITrackingInternalOutput)output;

          faceDetectRan = ldOutput.FaceDetectRan();
          faceDetectSucceeded = ldOutput.FaceDetectSucceeded();

          calibrationTrackingPoints = new ArrayList<PointF>();
          calibrationTrackingPointsMap = new HashMap<String, PointF>();

          ITrackingPointList pointList = ldOutput.GetCalibrationTrackingPoints();
          // When the native count is zero, both collections are left empty rather than null.
          for (int i = 0; i < pointList.GetCount(); ++i) {
              ITrackingPoint point = pointList.GetPoint(i);
              IPoint2D p = point.GetCoordinates();
              PointF pointF = new PointF(p.GetX(), p.GetY());

              calibrationTrackingPoints.add(pointF);
              // If two points have the same name, the later one replaces the earlier in the map,
              // but both stay in the list, so the map can hold fewer entries than the list.
              calibrationTrackingPointsMap.put(point.GetName(), pointF);
          }
      }

      public final static String Name = LiveDriverSDKJavaConstants.LDSDK_TRACKING_INTERNAL_OUTPUT_NAME;

      public boolean faceDetectRan;
      public boolean faceDetectSucceeded;
      public List<PointF> calibrationTrackingPoints;
      public Map<String, PointF> calibrationTrackingPointsMap;
}
