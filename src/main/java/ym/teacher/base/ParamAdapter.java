package ym.teacher.base;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a request's public String fields into form fields. Null fields are left out, and the
 * field _class goes out as "class", the reserved word it stands for.
 */
public class ParamAdapter {

    public static Map<String, String> convert(Object object) throws IllegalAccessException {
        Map<String, String> map = new LinkedHashMap<>();
        for (Field field : object.getClass().getFields()) {
            if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String value = (String) field.get(object);
            if (value != null) {
                String name = field.getName();
                map.put("_class".equals(name) ? "class" : name, value);
            }
        }
        return map;
    }
}
