package cn.com.calvelor.www;

/**
 * The test JVM's system class loader (surefire argLine). RxJava decides whether it runs on Android
 * by loading android.os.Build$VERSION through the system class loader; the copy of android-all on
 * the class path cannot initialise outside Robolectric's sandbox (its static initialiser calls
 * native code), which would break every Observable. Hidden here, RxJava takes the plain JVM path;
 * every other class loads as usual.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if ("android.os.Build$VERSION".equals(name)) throw new ClassNotFoundException(name);
        return super.loadClass(name, resolve);
    }
}
