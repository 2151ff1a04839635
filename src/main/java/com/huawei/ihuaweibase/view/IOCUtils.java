/*
 * Wires annotated fields and methods to views by reflection. Each public inject entry point picks
 * a handler object and a root view. The private inject then walks the handler's class hierarchy,
 * filling annotated fields from the root and binding annotated methods as click or item-click
 * listeners. Views must already be inflated under the root when inject runs, because each lookup
 * happens once and missing views are silently skipped.
 */
package com.huawei.ihuaweibase.view;

import android.app.Activity;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.ihuaweibase.utils.LogUtils;
import com.huawei.ihuaweibase.view.annotation.ContentView;
import com.huawei.ihuaweibase.view.annotation.PreferenceInject;
import com.huawei.ihuaweibase.view.annotation.ResInject;
import com.huawei.ihuaweibase.view.annotation.ViewInject;
import com.huawei.ihuaweibase.view.annotation.event.OnClick;
import com.huawei.ihuaweibase.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 注解注入: @ContentView 设置布局, @ViewInject 查找控件赋给字段, @ResInject 读取资源, @PreferenceInject 查找设置项,
 * @OnClick/@OnItemClick 把方法绑定为控件的监听.
 */
public class IOCUtils {

    private IOCUtils() {
    }

    public static void inject(Activity activity) {
        ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
        if (contentView != null) {
            // The layout is set before injection so that findViewById on the decor view can see
            // its views.
            activity.setContentView(contentView.value());
        }
        inject(activity, activity.getWindow().getDecorView(), activity);
    }

    public static void inject(View view) {
        // The view serves as both handler and root. With no activity, @PreferenceInject fields
        // stay unset.
        inject(view, view, null);
    }

    public static void inject(Object handler, View root) {
        // For a handler that is separate from its root view. Preference fields stay unset here
        // too.
        inject(handler, root, null);
    }

    private static void inject(Object handler, View root, Activity activity) {
        if (handler == null || root == null) {
            return;
        }
        // Walks the subclass first and stops at the first class named under android. or java., so
        // framework fields and methods are never scanned. Declared members include private ones.
        for (Class<?> cls = handler.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                injectField(handler, root, activity, field);
            }
            for (Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View v = root.findViewById(id);
                        if (v != null) {
                            // setOnClickListener replaces any earlier listener. A superclass
                            // method naming the same id is bound later, so its listener wins.
                            v.setOnClickListener(new EventListener(handler, method));
                        }
                    }
                }
                OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
                if (onItemClick != null) {
                    for (int id : onItemClick.value()) {
                        View v = root.findViewById(id);
                        // Ids of views that are not AdapterViews are ignored.
                        if (v instanceof AdapterView) {
                            ((AdapterView<?>) v).setOnItemClickListener(new EventListener(handler, method));
                        }
                    }
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }

    private static void injectField(Object handler, View root, Activity activity, Field field) {
        try {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                View parent = root;
                // A parentId of 0 means the whole root is searched. A missing parent or view
                // leaves the field untouched.
                if (viewInject.parentId() != 0) {
                    parent = root.findViewById(viewInject.parentId());
                }
                if (parent != null) {
                    View v = parent.findViewById(viewInject.value());
                    if (v != null) {
                        field.setAccessible(true);
                        field.set(handler, v);
                    }
                }
                // Each field is filled by at most one annotation, checked in the order view,
                // resource, preference.
                return;
            }
            ResInject resInject = field.getAnnotation(ResInject.class);
            if (resInject != null) {
                Object res = ResLoader.loadRes(resInject.type(), root.getContext(), resInject.id());
                if (res != null) {
                    field.setAccessible(true);
                    field.set(handler, res);
                }
                return;
            }
            PreferenceInject preferenceInject = field.getAnnotation(PreferenceInject.class);
            // Preferences can only be found through a PreferenceActivity, so other handlers skip
            // this annotation.
            if (preferenceInject != null && activity instanceof PreferenceActivity) {
                Object preference = ((PreferenceActivity) activity).findPreference(preferenceInject.value());
                if (preference != null) {
                    field.setAccessible(true);
                    field.set(handler, preference);
                }
            }
        } catch (IllegalAccessException e) {
            LogUtils.error("IOCUtils inject " + field.getName(), e);
        }
    }

    /**
     * 把点击和条目点击转交给标注的方法.
     */
    private static class EventListener implements View.OnClickListener, AdapterView.OnItemClickListener {
        private final Object handler;
        private final Method method;

        EventListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
            // Made accessible once here so that private annotated methods can be called on every
            // event.
            method.setAccessible(true);
        }

        @Override
        public void onClick(View v) {
            invoke(v);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            invoke(parent, view, position, id);
        }

        private void invoke(Object... args) {
            try {
                // A no-argument method is called with no arguments. Otherwise all event arguments
                // are passed, so the method must take (View) for clicks or (AdapterView, View,
                // int, long) for item clicks, or invoke throws IllegalArgumentException.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, args);
                }
            } catch (InvocationTargetException e) {
                // 方法自身抛出的异常原样抛出
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                // Checked exceptions from the method are wrapped, because listener callbacks
                // cannot declare them.
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("IOCUtils invoke " + method.getName(), e);
            }
        }
    }
}
