// Stand-in for the AutoBundle library's binder: written from the app's calls.
package com.yatatsu.autobundle;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;

/**
 * 调用 &lt;目标类&gt;AutoBundle.bind(target, intent) 填充字段
 */
public final class AutoBundle {

    public static void bind(Object target) {
        Class<?> targetClass = target.getClass();
        try {
            Class<?> binder = Class.forName(targetClass.getName() + "AutoBundle", true, targetClass.getClassLoader());
            // Only Activity targets work here; others throw ClassCastException, unlike the
            // library, which also binds Bundles.
            binder.getMethod("bind", targetClass, Intent.class).invoke(null, target, ((Activity) target).getIntent());
        } catch (InvocationTargetException e) {
            // bind 抛出的异常(如缺少必填值)原样抛出
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
