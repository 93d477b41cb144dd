/*
 * Reflection-based adapter factory: for each non-primitive type it collects bound fields from the
 * class and all its superclasses and pairs them with an object constructor in an s adapter. A
 * field is kept only if excluder c allows it in at least one direction, and is named by naming
 * strategy b_3 or by its name annotation. Any duplicate name in the hierarchy fails with
 * IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements com.google.gson.jpush.am
{
  private static final String z;
  final com.google.gson.jpush.internal.f a;
  private final com.google.gson.jpush.j b_3;
  private final com.google.gson.jpush.internal.s c;
  
  public q(com.google.gson.jpush.internal.f constructorFactory, com.google.gson.jpush.j namingStrategy, com.google.gson.jpush.internal.s excluder)
  {
    a = constructorFactory;
    b_3 = namingStrategy;
    c = excluder;
  }
  
  // Resolves the adapter for a field, preferring the one named by its adapter annotation
  static com.google.gson.jpush.al access$3000(q factory, com.google.gson.jpush.k gson, Field field, com.google.gson.jpush.a.a_2 fieldType)
  {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    com.google.gson.jpush.al adapter;
    if (annotation != null)
    {
      // Returns the annotation-named adapter when g.a produces one; a null result falls through to
      // the lookup by field type below.
      adapter = g.a(factory.a, gson, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    adapter = gson.a(fieldType);
    return adapter;
  }
  
  private List<String> a(Field field)
  {
    com.google.gson.jpush.j namingStrategy = b_3;
    // Without the annotation the field gets exactly one name from b_3; with it, the annotation's
    // primary value comes first, then each alternate in declared order, so index 0 is always the
    // primary.
    com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> names = new LinkedList<>();
    if (annotation == null)
    {
      names.add(namingStrategy.a(field));
    }
    else
    {
      names.add(annotation.a());
      String[] alternates = annotation.b();
      for (String alternate : alternates) {
        names.add(alternate);
      }
    }
    return names;
  }
  
  private Map<String, t> a(com.google.gson.jpush.k gson, com.google.gson.jpush.a.a_2<?> typeToken, Class<?> rawType)
  {
    Map<String, t> boundFields = new LinkedHashMap<>();
    // Interfaces have no instance fields to bind, so they yield an empty map.
    if (!rawType.isInterface())
    {
      Type declaredType = typeToken.b();
      // Walks from the requested class up through each superclass, stopping at Object; the token
      // update at the end of each pass supplies the next rawType, so subclass fields are bound
      // before inherited ones.
      for (; rawType != Object.class; rawType = typeToken.a())
      {
        for (Field field : rawType.getDeclaredFields())
        {
          boolean serialize = a(field, true);
          boolean deserialize = a(field, false);
          // A field excluded in both directions is skipped entirely and never made accessible.
          if ((serialize) || (deserialize))
          {
            field.setAccessible(true);
            Type fieldType = com.google.gson.jpush.internal.b.a(typeToken.b(), rawType, field.getGenericType());
            List<String> names = a(field);
            t previous = null;
            int i = 0;
            while (i < names.size())
            {
              String name = names.get(i);
              // only the primary name is used for serialization
              if (i != 0) {
                serialize = false;
              }
              com.google.gson.jpush.a.a_2 fieldToken = com.google.gson.jpush.a.a_2.a(fieldType);
              boolean primitive = com.google.gson.jpush.internal.af.a((Type) fieldToken.a());
              t replaced = boundFields.put(name, new r(this, name, serialize, deserialize, gson, field, fieldToken, primitive));
              // Once any name has clashed, previous keeps that first clash and later puts cannot
              // clear it; e.g. naming a field id after an earlier field already bound id leaves
              // previous set to that earlier entry.
              if (previous != null) {
                replaced = previous;
              }
              i++;
              previous = replaced;
            }
            if (previous != null) {
              // Raised only after every name is put, so a clash with a superclass field, or an
              // alternate equal to the field's own primary name, is reported as well.
              throw new IllegalArgumentException(declaredType + z + previous.g);
            }
          }
        }
        typeToken = com.google.gson.jpush.a.a_2.a(com.google.gson.jpush.internal.b.a(typeToken.b(), rawType, rawType.getGenericSuperclass()));
      }
    }
    return boundFields;
  }
  
  private boolean a(Field field, boolean serialize)
  {
    com.google.gson.jpush.internal.s excluder = c;
    // True only when c rejects neither the field's declared type nor the field itself for that
    // direction.
    return (!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize));
  }
  
  @Override
  public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k gson, com.google.gson.jpush.a.a_2<T> typeToken)
  {
    Class<Object> objectClass = Object.class;
    Class<? super T> rawType = typeToken.a();
    s<T> adapter;
    // Object is assignable from every reference type, so only primitive raw types and void get
    // null here.
    if (!objectClass.isAssignableFrom(rawType))
    {
      adapter = null;
    }
    else
    {
      com.google.gson.jpush.internal.ae constructor = a.a(typeToken);
      adapter = new s<>(constructor, a(gson, typeToken, rawType), (byte) 0);
    }
    return adapter;
  }
  
  static
  {
    // XOR-decodes the message constant with a five-step key
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if ((length <= 1) || (length > index)) {
      do
      {
        int position = index;
        char[] buffer = chars;
        for (;;)
        {
          char current = buffer[index];
          int key;
          switch (position % 5)
          {
          case 0: 
            key = 37;
            break;
          case 1: 
            key = 33;
            break;
          case 2: 
            key = 54;
            break;
          case 3: 
            key = 96;
            break;
          default: 
            key = 53;
          }
          buffer[index] = ((char)(key ^ current));
          index = position + 1;
          if (length != 0) {
            break;
          }
          buffer = chars;
          position = index;
          index = length;
        }
      } while (length > index);
    }
    z = new String(chars).intern();
  }
}
