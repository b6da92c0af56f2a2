package app.resources2

import java.io.InputStream

/**
 * Loads resources from the classpath.
 */
class ResourceLoader {
    /**
     * Opens the resource at [path] with this class's class loader, falling back
     * to the system class loader. Returns `null` if the resource cannot be found.
     */
    fun openResource(path: String): InputStream? {
        // Try this class's loader first, then the system loader
        val loader = ResourceLoader::class.java.classLoader
        // classLoader is null for bootstrap-loaded classes; both lookups take paths without a
        // leading slash.
        return loader?.getResourceAsStream(path)
            ?: ClassLoader.getSystemResourceAsStream(path)
    }
}
