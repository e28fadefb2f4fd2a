/*
 * Limits fastjson serialization of a report bean to the names declared in its fields' JSONField
 * annotations. The constructor collects those names once, and apply is then consulted for each
 * property while serializing; objects of any other class pass through untouched.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> includedNames = new HashSet<>();
    private final Set<String> excludedNames = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends com.telmeno.core.adcore.ad.statistics.bean.ReportBean> sourceClass) {
        this.targetClass = sourceClass;

        // getDeclaredFields covers only fields declared on sourceClass itself, so annotated fields
        // inherited from a superclass add no names.
        Field[] fields = sourceClass.getDeclaredFields();
        for (Field field : fields) {
            JSONField annotation = field.getAnnotation(JSONField.class);
            if (annotation != null) {
                includedNames.add(annotation.name());
            }
        }
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Set<String> getIncludedNames() {
        return includedNames;
    }

    public Set<String> getExcludedNames() {
        return excludedNames;
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        if (source == null) {
            return true;
        }
        if (targetClass != null && !targetClass.isInstance(source)) {
            return true;
        }
        // Exclusion wins over inclusion, so a name found in both sets is dropped. An empty
        // included set admits every name not excluded, which is the case when no declared field
        // carries JSONField.
        if (excludedNames.contains(name)) {
            return false;
        }
        if (includedNames.size() == 0 || includedNames.contains(name)) {
            return true;
        }
        return false;
    }
}
