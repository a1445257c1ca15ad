package com.bytedance.pangle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Pangle SDK's plugin class loader. It defines the plugin's own classes (those
 * under its package prefix) itself, from the class files its parent can read, and leaves every
 * other class to its parent, as a plugin loader does with the plugin file and the host app.
 */
public class PluginClassLoader extends ClassLoader {
    private final String packagePrefix;

    public PluginClassLoader(String packagePrefix, ClassLoader parent) {
        super(parent);
        this.packagePrefix = packagePrefix;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith(packagePrefix)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c != null) {
                return c;
            }
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
