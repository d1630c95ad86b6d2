package android.databinding;

/** Normally generated; bindings call DynamicUtil.safeUnbox(...) on boxed values that may be null. */
public class DynamicUtil {
    public static float safeUnbox(Float value) { return value == null ? 0f : value; }
}
