import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

/**
 * Robolectric's platform jar holds members that the SDK's android.jar hides. The hidden
 * Context.getUserId()I clashes with IDPmakeApp.getUserId(), so this writes Context and
 * ContextWrapper without it into a class folder that javac reads first (args: jar, folder).
 */
public class StripHidden {
    public static void main(String[] args) throws Exception {
        try (ZipFile jar = new ZipFile(args[0])) {
            for (String name : new String[]{"android/content/Context.class", "android/content/ContextWrapper.class"}) {
                ClassWriter writer = new ClassWriter(0);
                new ClassReader(jar.getInputStream(jar.getEntry(name))).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                    @Override
                    public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
                        return method.equals("getUserId") && desc.equals("()I") ? null
                                : super.visitMethod(access, method, desc, signature, exceptions);
                    }
                }, 0);
                Path out = Path.of(args[1], name);
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
