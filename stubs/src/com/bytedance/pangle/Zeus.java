package com.bytedance.pangle;

/**
 * Stand-in for the Pangle SDK's plugin manager: one plugin, "com.byted.pangle", installed at
 * version 6811, whose classes (package pangle.plugin) a PluginClassLoader loads.
 */
public final class Zeus {
    private static final Plugin PANGLE = new Plugin("com.byted.pangle", 6811,
            new PluginClassLoader("pangle.plugin.", Zeus.class.getClassLoader()));

    private Zeus() {
    }

    public static Plugin getPlugin(String name) {
        return PANGLE.name.equals(name) ? PANGLE : null;
    }

    public static boolean isPluginInstalled(String name) {
        return getPlugin(name) != null;
    }

    public static final class Plugin {
        public final String name;
        public int version;
        public int apiVersionCode;
        public final ClassLoader classLoader;

        Plugin(String name, int version, ClassLoader classLoader) {
            this.name = name;
            this.version = version;
            this.apiVersionCode = version;
            this.classLoader = classLoader;
        }
    }
}
