/*
 * Runs the class-file writer's main in a separate JVM whose working directory is a temporary
 * folder, so the class file it writes lands there. The child's combined output must show a zero
 * exit code and both messages. The written GeneratedClass.class is then defined in a fresh class
 * loader, and its declared field names and types are compared with the ones requested.
 */
package com.ibm.util.byteCodeMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The class-file writer's own main writes GeneratedClass.class with the fields it asked for. */
public class TestMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainWritesClassWithRequestedFields() throws Exception {
        File dir = tmp.getRoot();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Adding "." lets the child also load class files from its working directory, the
        // temporary folder.
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path") + File.pathSeparator + ".",
                "com.ibm.util.byteCodeMaker.Test").directory(dir).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe. With
        // redirectErrorStream, stderr is part of this text too.
        String out = new String(readAll(p.getInputStream()), "UTF-8");
        // The child's output is the assertion message, so a failure shows what it printed.
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, out.contains("Generated class."));
        assertTrue(out, out.contains("Ret: yowza!"));

        final byte[] data = Files.readAllBytes(new File(dir, "GeneratedClass.class").toPath());
        // Defining the class straight from the bytes avoids any lookup on the class path;
        // defineClass does not run static initializers.
        Class<?> c = new ClassLoader() {
            Class<?> load() { return defineClass("GeneratedClass", data, 0, data.length); }
        }.load();
        // A name the class lacks maps to null, which fails the equality check for it.
        Map<String, Class<?>> fields = new HashMap<String, Class<?>>();
        for (Field f : c.getDeclaredFields()) {
            fields.put(f.getName(), f.getType());
        }
        assertEquals(int.class, fields.get("variable"));
        assertEquals(double.class, fields.get("x"));
        assertEquals(Integer.class, fields.get("myInt"));
        assertEquals(String.class, fields.get("myString"));
        assertEquals(int.class, fields.get("test"));
        assertEquals(Integer.class, fields.get("ctest"));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
