/*
 * Factory used by EventTracker's synchronized lazy holder; its invoke runs on first access and
 * returns the tracker that becomes the shared instance.
 */
package app.tracking.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Factory for the lazily created EventTracker singleton
public final class EventTrackerInitializer extends Lambda<EventTracker> implements Function0<EventTracker> {
   public static final EventTrackerInitializer INSTANCE = new EventTrackerInitializer();

   public EventTrackerInitializer() {
      super(0);
   }

   @Override
   public final EventTracker invoke() {
      return new EventTracker();
   }
}
