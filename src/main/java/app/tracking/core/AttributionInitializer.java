/*
 * Supplies the factory that AttributionTracker's synchronized lazy holder calls once, on first
 * access, to build the single shared tracker.
 */
package app.tracking.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Factory for the lazily created AttributionTracker singleton
public final class AttributionInitializer extends Lambda<AttributionTracker> implements Function0<AttributionTracker> {
   public static final AttributionInitializer INSTANCE = new AttributionInitializer();

   public AttributionInitializer() {
      // Arity 0 matches Function0, since invoke takes no arguments.
      super(0);
   }

   @Override
   public final AttributionTracker invoke() {
      return new AttributionTracker();
   }
}
