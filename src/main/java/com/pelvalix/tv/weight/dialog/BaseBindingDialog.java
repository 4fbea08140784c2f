/*
 * A base dialog that inflates the subclass's ViewBinding by reflection when the dialog is created
 * and passes the binding to onBindingCreated. Several layout presets then shape the dialog window:
 * its size, decor padding, gravity, enter and exit animation, and whether the navigation and
 * status bars are hidden. The presets and onCreate all read the protected width, height and
 * padding fields. Presets that set width or height to MATCH_PARENT leave that value in place for
 * later presets. If a preset runs before onCreate, its values also become the layout params of the
 * content root. Each preset does nothing while getWindow() returns null.
 */
package com.pelvalix.tv.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvalix.tv.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBindingDialog<T extends ViewBinding> extends Dialog {
    /**
     * Private and never reassigned in this class, so it is always Gravity.CENTER. Only
     * setFullScreen and setHeightRes apply it.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Every preset sets this to view_slide_anim. Only setFullScreen, setBottomLayout and
     * setBottomDefault pass it on to the window.
     */
    private int windowAnimation = R.style.view_scale_anim;
    /**
     * Both start as WRAP_CONTENT. onCreate uses them for the content root's layout params, and the
     * presets pass them to Window.setLayout.
     */
    protected int width = LinearLayout.LayoutParams.WRAP_CONTENT, height = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * All padding starts at 0. Subclasses can change these fields before calling a preset, which
     * copies them onto the window's decor view.
     */
    protected int paddingTop = 0, paddingBottom = 0, paddingLeft = 0, paddingRight = 0;

    public BaseBindingDialog(@NonNull Context context) {
        // The dialog always uses R.style.DialogTheme, whatever the caller's context theme is.
        super(context, R.style.DialogTheme);
    }

    public final void setFullScreen() {
        Window window = getWindow();
        if (null != window) {
            windowAnimation = R.style.view_slide_anim;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // FLAG_FULLSCREEN hides the status bar. Together with the immersive system UI flags
            // below, both system bars are hidden while the dialog shows.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // 布局和内容扩展到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏（虚拟按键）
                    | View.SYSTEM_UI_FLAG_IMMERSIVE  // 沉浸式模式
            );
            window.setGravity(gravity);
            window.setWindowAnimations(windowAnimation);
        }
    }  // 中间显示 带动画 系统UI隐藏

    /**
     * Unlike setFullScreen, this keeps the current width and height. It pins the window to the top
     * centre with the bars hidden.
     */
    public final void setTopLayout() {
        Window window = getWindow();
        if (null != window) {
            windowAnimation = R.style.view_slide_anim;
            window.setLayout(width, height);
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // 布局和内容扩展到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏（虚拟按键）
                    | View.SYSTEM_UI_FLAG_IMMERSIVE  // 沉浸式模式
            );
            window.setGravity(Gravity.TOP|Gravity.CENTER);
        }
    }  // 顶部显示 系统UI隐藏

    /**
     * heightRes must be a dimension resource id; it is converted to pixels here. The height field
     * itself is not changed. The left and right padding are fixed at dp_10, ignoring paddingLeft
     * and paddingRight. No fullscreen or system UI flags are set.
     */
    public final void setHeightRes(int heightRes) {
        Window window = getWindow();
        if (null != window) {
            windowAnimation = R.style.view_slide_anim;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, getContext().getResources().getDimensionPixelSize(heightRes));
            window.getDecorView().setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), paddingTop, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10), paddingBottom);

            window.setGravity(gravity);
        }
    }  //中间显示 指定高度

    /**
     * This override and show() below only delegate to Dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getGenericSuperclass gives only the direct superclass. For example, ConnectDeviceDialog
        // extends BaseBindingDialog<DialogConnectDeviceBinding>, which yields the single argument
        // DialogConnectDeviceBinding.class. If the superclass is not parameterized, no content
        // view is set and onBindingCreated is never called.
        Type superclass = getClass().getGenericSuperclass();

        if (superclass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();

            try {
                // 拿到ViewBinding的具体类型
                for (int i = 0; i < types.length; i++) {
                    if (ViewBinding.class.isAssignableFrom((Class<?>) types[i])) {
                        Class<?> typeArgument = (Class<?>) types[i];
                        // Looks up the generated binding class's inflate(LayoutInflater) method,
                        // which is declared on the binding class itself.
                        Method method = typeArgument.getDeclaredMethod("inflate", LayoutInflater.class);
                        // 反射调用inflate方法
                        ViewBinding viewBinding = (ViewBinding) method.invoke(types[i], getLayoutInflater());

                        // Uses width and height as they are right now. The default is WRAP_CONTENT
                        // unless a preset ran before the dialog was created.
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                        setContentView(viewBinding.getRoot(), params);
                        // Unchecked cast. It holds because the argument came from this class's own
                        // declared generic superclass.
                        onBindingCreated((T) viewBinding);

                        return; // 只处理第一个泛型
                    }

                }


            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // A reflection failure is only printed. The dialog then has no content and
                // onBindingCreated is not called.
                e.printStackTrace();

            }
        }

    }

    public abstract void onBindingCreated(@NonNull T binding);

    @Override
    public void show() {
        super.show();
    }

    /**
     * Same as setBottomDefault, except that when isFullScreen is true the window width becomes
     * MATCH_PARENT. That width stays set for any later preset.
     */
    public final void setBottomLayout(boolean isFullScreen) {
        Window window = getWindow();
        if (null != window) {
            windowAnimation = R.style.view_slide_anim;
            if (isFullScreen) {
                width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            window.setLayout(width, height);
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // 布局和内容扩展到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏（虚拟按键）
                    | View.SYSTEM_UI_FLAG_IMMERSIVE  // 沉浸式模式
            );
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            window.setWindowAnimations(windowAnimation);
        }
    }  // 底部显示 带动画 系统UI隐藏


    /**
     * Bottom-centre placement with the slide animation and hidden bars, keeping the current width
     * and height.
     */
    public final void setBottomDefault() {
        Window window = getWindow();
        if (null != window) {
            windowAnimation = R.style.view_slide_anim;

            window.setLayout(width, height);
            window.getDecorView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  // 布局和内容扩展到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION  // 隐藏导航栏（虚拟按键）
                    | View.SYSTEM_UI_FLAG_IMMERSIVE  // 沉浸式模式
            );
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            window.setWindowAnimations(windowAnimation);
        }
    }  // 底部显示 带动画 系统UI隐藏

}
