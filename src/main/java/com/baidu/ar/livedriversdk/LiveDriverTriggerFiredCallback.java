/*
 * Adapts the native trigger-fired callback to a Java listener. OnTriggerFired passes the trigger
 * value on, and does nothing when the listener is null.
 */
package com.baidu.ar.livedriversdk;

final class LiveDriverTriggerFiredCallback extends ITriggerFiredCallback
  {
      interface TriggerFiredCallbackListener {
          public void onTriggerFired(String triggerValue);
      }

      private TriggerFiredCallbackListener listener;

      LiveDriverTriggerFiredCallback(TriggerFiredCallbackListener delegate)
      {
          listener = delegate;
      }

      public void OnTriggerFired(String triggerValue)
      {
          if (listener != null) {
              listener.onTriggerFired(triggerValue);
          }
      }
  }
