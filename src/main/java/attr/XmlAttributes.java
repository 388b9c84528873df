/*
 * Reads typed values from a TypedArray only when the matching android-namespace attribute is
 * present on the XML element being parsed, returning a default or null otherwise. Each getter
 * first checks the parser for the attribute by name, then reads the TypedArray at the given index,
 * so name and index must refer to the same attribute. The color helpers tell inline color values
 * apart from references to resources, and inflate the references with the given theme.
 */
package attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public class XmlAttributes {
    /**
     * Only the android namespace is checked, so an attribute in any other namespace counts as
     * absent.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    public static String getString(TypedArray array, XmlPullParser parser, String name, int index) {
        if (!hasAttribute(parser, name)) {
            return null;
        }
        return array.getString(index);
    }

    /**
     * The default applies twice in each getter: when the element lacks the attribute, and when the
     * TypedArray holds no value at the index.
     */
    public static int getInt(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getInt(index, defaultValue);
    }

    public static float getFloat(TypedArray array, XmlPullParser parser, String name, int index, float defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getFloat(index, defaultValue);
    }

    public static int getColor(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getColor(index, defaultValue);
    }

    public static boolean getBoolean(TypedArray array, XmlPullParser parser, String name, int index, boolean defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getBoolean(index, defaultValue);
    }

    public static int getResourceId(TypedArray array, XmlPullParser parser, String name, int index, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getResourceId(index, defaultValue);
    }

    public static TypedValue peekValue(TypedArray array, XmlPullParser parser, String name, int index) {
        if (!hasAttribute(parser, name)) {
            return null;
        }
        return array.peekValue(index);
    }

    /**
     * Type codes from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT are literal colors such as
     * #FF0000, and value.data is wrapped directly. Any other value is read as a resource reference
     * and inflated with the theme, and the default color is used if inflation gives null.
     */
    public static ComplexColor getColorOrDrawable(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index, int defaultValue) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                ComplexColor complexColor = ComplexColor.inflate(array.getResources(), array.getResourceId(index, 0), theme);
                return complexColor != null ? complexColor : ComplexColor.from(defaultValue);
            }
            return ComplexColor.from(value.data);
        }
        return ComplexColor.from(defaultValue);
    }

    /**
     * Unlike getColorOrDrawable, this returns null when the attribute is absent, and throws when
     * the value is an unresolved theme attribute.
     */
    public static ColorStateList getColorStateList(TypedArray array, XmlPullParser parser, Resources.Theme theme, String name, int index) {
        if (hasAttribute(parser, name)) {
            TypedValue value = new TypedValue();
            array.getValue(index, value);
            if (value.type == TypedValue.TYPE_ATTRIBUTE) {
                throw new UnsupportedOperationException("Failed to resolve attribute at index " + index + ": " + value);
            } else if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
                // A non-color value is taken as a resource reference and inflated with the theme.
                return ColorStateListInflater.inflate(array.getResources(), array.getResourceId(index, 0), theme);
            } else {
                return colorStateFromValue(value);
            }
        }
        return null;
    }

    /**
     * Wraps a literal color as a list holding that one color for every state.
     */
    private static ColorStateList colorStateFromValue(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Without a theme, values come from the resources alone, so theme attributes are not resolved.
     * With a theme, no default style attribute or style resource is applied, because both are 0.
     */
    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
