/*
 * Builds one int hash from any list of field values, and the model beans' hashCode methods call
 * it. The same values in the same order always give the same hash.
 */
package com.calbevia.model;

import java.lang.reflect.Array;

public final class BeanTools
{
    /**
     * 生成hashCode的一个方法
     */
    public static int createHashcode(Object... attrs)
    {
        // A null varargs array yields 0, and an empty one yields 17.
        int result = 0;
        if (attrs != null)
        {
            result = 17;
            for (Object attr : attrs)
            {
                // Null values add nothing, so a null field hashes the same as a field left out of
                // the call.
                if (attr == null)
                {
                    continue;
                }

                if (attr instanceof Byte || attr instanceof Short
                    || attr instanceof Character || attr instanceof Integer)
                {
                    int value = attr instanceof Character ? ((Character) attr).charValue() : ((Number) attr).intValue();
                    // Only these small integral types multiply the running result. For the values
                    // 2 and "a", the result is 17*37+2 = 631, and adding "a".hashCode() of 97
                    // gives 728.
                    result = result * 37 + value;
                }
                else if (attr instanceof Boolean)
                {
                    result += ((Boolean) attr) ? 0 : 1;
                }
                else if (attr instanceof Float)
                {
                    result = result + Float.floatToIntBits(((Float) attr));
                }
                else if (attr instanceof Long)
                {
                    long value = ((Long) attr);
                    // Folds the high 32 bits onto the low ones before adding.
                    result += (int) (value ^ (value >>> 32));
                }
                else if (attr instanceof Double)
                {
                    long value = Double.doubleToLongBits(((Double) attr));
                    result += (int) (value ^ (value >>> 32));
                }
                else if (attr.getClass().isArray())
                {
                    // Each element is hashed on its own, starting again from 17, and the results
                    // are summed, so reordering the elements gives the same total.
                    for (int i = 0; i < Array.getLength(attr); i++)
                    {
                        result += createHashcode(Array.get(attr, i));
                    }
                }
                else
                {
                    // All other objects, lists included, contribute their own hashCode.
                    result += attr.hashCode();
                }
            }
        }
        return result;
    }
}
