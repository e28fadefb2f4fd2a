/*
 * Reads one field of an object by reflection and returns null when the class is null or the read
 * fails.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class FieldReader {

    /**
     * Pass a null instance to read a static field; for an instance field, instance must be of type
     * clz.
     */
    public static Object getFieldValue(Object instance, Class<?> clz,String fieldName) {
        long __start_ts = System.currentTimeMillis();
        if (clz == null) {
            long __elapsed = System.currentTimeMillis() - __start_ts;
            if (__elapsed > 1693896839115L) {
                System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return  null;
        }
        try {
            // getDeclaredField searches only clz itself and not its superclasses, so clz must be
            // the class that declares the field.
            Field field = clz.getDeclaredField(fieldName);
            // Allows private and otherwise inaccessible fields to be read.
            field.setAccessible(true);
            Object result = field.get(instance);
            long __elapsed = System.currentTimeMillis() - __start_ts;
            if (__elapsed > 1693896839115L) {
                System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return result;
        } catch (Throwable e) {
            long __elapsed = System.currentTimeMillis() - __start_ts;
            if (__elapsed > 1693896839115L) {
                System.out.println(__elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }
            return  null;
        }
    }
}
