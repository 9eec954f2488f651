/*
 * Copies a native tracking output into public Java fields on each setFromOutput call. It stores
 * the success flags, a face box, and the tracking points as both an ordered list and a name-keyed
 * map sharing the same PointF objects. lightWeight is not read.
 */
package com.baidu.ar.livedriversdk;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveDriverTrackingOutput extends LiveDriverOutput {
      void setFromOutput(IOutput output, boolean lightWeight) {
          ITrackingOutput trackingOutput = (ITrackingOutput)output;

          trackingSucceeded = trackingOutput.TrackingSucceeded();
          headPoseSucceeded = trackingOutput.HeadPoseSucceeded();

          IRect faceBoxRect = trackingOutput.GetFaceBox();
          // Converts the native width and height into right and bottom edges. For example, left
          // 10, top 20, width 100 and height 50 give RectF(10, 20, 110, 70).
          faceBox = new RectF(faceBoxRect.GetLeft(), faceBoxRect.GetTop(), faceBoxRect.GetLeft() + faceBoxRect.GetWidth(),
                  faceBoxRect.GetTop() + faceBoxRect.GetHeight());

          // Both collections are replaced with new ones on each call, so collections a reader
          // obtained earlier are not changed.
          trackingPoints = new ArrayList<PointF>();
          trackingPointsMap = new HashMap<String, PointF>();

          ITrackingPointList pointList = trackingOutput.GetTrackingPoints();
          for (int i = 0; i < pointList.GetCount(); ++i) {
              ITrackingPoint point = pointList.GetPoint(i);
              IPoint2D p = point.GetCoordinates();
              PointF pointF = new PointF(p.GetX(), p.GetY());

              trackingPoints.add(pointF);
              // A duplicate point name overwrites the earlier map entry, while the list keeps
              // every point in native order.
              trackingPointsMap.put(point.GetName(), pointF);
          }
      }

      public final static String Name = LiveDriverSDKJavaConstants.LDSDK_TRACKING_OUTPUT_NAME;

      public boolean trackingSucceeded;
      public boolean headPoseSucceeded;
      public RectF faceBox;
      public List<PointF> trackingPoints;
      public Map<String, PointF> trackingPointsMap;
}
