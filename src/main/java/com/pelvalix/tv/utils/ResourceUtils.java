/*
 * Resolves resource names to integer IDs and reads array resources, all through the application
 * context returned by BaseApp.getContext(). Each name lookup passes the name, one resource type
 * and the app's own package to Resources.getIdentifier, so a name is only searched among this
 * package's resources. The two array readers open a TypedArray, copy each entry into a plain Java
 * array, then recycle it. Every method is static and needs that context to exist before it is
 * called.
 */
package com.pelvalix.tv.utils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.pelvalix.common.BaseApp;

public final class ResourceUtils {

    /**
     * Throwing here blocks instantiation even through reflection, so the class stays a holder of
     * static methods.
     */
    private ResourceUtils(){
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getDrawableId(String resName) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the result; the same holds for every name lookup below.
        return BaseApp.getContext().getResources().getIdentifier(resName, "drawable", BaseApp.getContext().getPackageName());
    }

    public static int getViewId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "id", BaseApp.getContext().getPackageName());
    }

    public static int getMenuId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "menu", BaseApp.getContext().getPackageName());
    }

    public static int getStyleId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "style", BaseApp.getContext().getPackageName());
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(BaseApp.getContext(), resId);
    }

    public static String[] getStringArray(int id) {
        TypedArray typedArray = BaseApp.getContext().getResources().obtainTypedArray(id);
        String[] strings = new String[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            strings[i] = typedArray.getString(i);
        }
        // recycle must come after the loop, because the TypedArray cannot be read once it has been
        // handed back.
        typedArray.recycle();
        return strings;
    }

    public static int getLayoutId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "layout", BaseApp.getContext().getPackageName());
    }

    public static int[] getResourceIdArray(int id) {
        TypedArray typedArray = BaseApp.getContext().getResources().obtainTypedArray(id);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // An entry that is not a resource reference yields the default 0, so the returned
            // array still has one slot per entry.
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    public static int getStringId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "string", BaseApp.getContext().getPackageName());
    }

    public static int getAnimId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "anim", BaseApp.getContext().getPackageName());
    }

    public static int getMipmapId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "mipmap", BaseApp.getContext().getPackageName());
    }


    public static int getDimenId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "dimen", BaseApp.getContext().getPackageName());
    }

    public static int getColorId(String resName) {
        return BaseApp.getContext().getResources().getIdentifier(resName, "color", BaseApp.getContext().getPackageName());
    }
}
