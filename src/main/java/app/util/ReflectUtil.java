/*
 * Reflection helpers giving a default return value per type, private field reads, and method
 * lookups memoized in a shared concurrent map keyed by class, name and parameter types.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectUtil {

	public static final Map<String, Method> methodCache = new ConcurrentHashMap<>();

	/**
	 * Wrappers are matched alongside primitives except Character, which gets null. int and any
	 * other Number subtype, such as Integer, get an Integer 0.
	 */
	public static Object getDefaultValue(Class<?> returnType) {
		if (returnType == boolean.class || returnType == Boolean.class) {
			return Boolean.FALSE;
		} else if (returnType == void.class) {
			return null;
		} else if (returnType == long.class || returnType == Long.class) {
			return 0L;
		} else if (returnType == double.class || returnType == Double.class) {
			return 0d;
		} else if (returnType == float.class || returnType == Float.class) {
			return 0f;
		} else if (returnType == short.class || returnType == Short.class) {
			return (short) 0;
		} else if (returnType == byte.class || returnType == Byte.class) {
			return (byte) 0;
		} else if (returnType == char.class) {
			return '\0';
		} else if (returnType.isPrimitive() || Number.class.isAssignableFrom(returnType)) {
			return 0;
		} else {
			return null;
		}
	}

	/**
	 * Looks only at fields declared on that exact class, not inherited ones; a static field takes
	 * a null target.
	 */
	public static Object getFieldValue(Object classOrName, String fieldName, Object target) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
		Class cls;
		if(classOrName instanceof Class){
			cls = (Class) classOrName;
		}else {
			cls = Class.forName(String.valueOf(classOrName));
		}

		Field field = cls.getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(target);
	}

	public static Method getCachedMethod(final Class<?> cls, final String methodName, final Class[] paramsType) throws NoSuchMethodException {
		Method method = null;
		// Example: String.indexOf with (int, int) gives "java.lang.String.indexOf(int,int)". Each
		// parameter name gets a trailing comma, and the last comma is replaced by the closing
		// parenthesis. Null and empty parameter arrays share the bare key.
		String key = cls.getName().concat(".").concat(methodName);
		if(paramsType != null && paramsType.length > 0) {
			key = key.concat("(");
			for(Class p : paramsType) {
				key = key.concat(p.getName()).concat(",");
			}
			key = key.substring(0, key.length() - 1).concat(")");
		}
		try {
			if (methodCache.containsKey(key)) {
				method = methodCache.get(key);
			}
		} catch (Throwable e) {
			method = null;
		}
		if (method == null) {
			method = paramsType == null ? cls.getDeclaredMethod(methodName, null) : cls.getDeclaredMethod(methodName, paramsType);
			method.setAccessible(true);
			methodCache.put(key, method);
		}
		return method;
	}

	public static Object invokeMethod(Class cls, Object target, String name, Class[] paramsType, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Method method = getCachedMethod(cls, name, paramsType);
		// A null args array invokes the method with no arguments.
		if(args == null) {
			return method.invoke(target, null);
		} else {
			return method.invoke(target, args);
		}

	}
}
