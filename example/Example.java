/*
 * Runs three demos in turn: it signs in against the authentication URL given as the first
 * argument, shows a sandboxed list dropping what a plugin context added, and round-trips a 3x2
 * image through XML. The later demos do not depend on the first one's result.
 */
import com.fr.general.ImageWithSuffix;
import com.fr.plugin.context.PluginContext;
import com.fr.plugin.solution.sandbox.collection.DefaultSandboxList;
import com.fr.privilege.Authentication;
import com.fr.privilege.providers.HttpAuthenticationProvider;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class Example {

    public static void main(String[] args) throws Exception {
        HttpAuthenticationProvider provider = new HttpAuthenticationProvider();
        // The first argument is required; running with none throws ArrayIndexOutOfBoundsException
        // here.
        provider.setUrl(args[0]);
        System.out.println("alice/secret: " + provider.authenticate(new Authentication("alice", "secret")));
        System.out.println("alice/wrong: " + provider.authenticate(new Authentication("alice", "wrong")));

        final List<String> list = new DefaultSandboxList<String>();
        list.add("core");
        PluginContext plugin = new PluginContext();
        // The add below runs while plugin is this thread's current context, so recover can take it
        // back; the add above ran with no context.
        plugin.run(new Runnable() {
            public void run() {
                list.add("plugin");
            }
        });
        // Both prints copy the list. SandboxCollectionTest expects the second print to keep only
        // the entries added outside the plugin.
        System.out.println(new ArrayList<String>(list));
        plugin.recover();
        System.out.println(new ArrayList<String>(list));

        StringWriter xml = new StringWriter();
        XMLPrintWriter writer = new XMLPrintWriter(xml);
        new ImageWithSuffix(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB)).writeXML(writer);
        writer.flush();
        System.out.println(xml);
        // readXMLObject fills the ImageWithSuffix passed in and returns it. The image test expects
        // the 3x2 size to survive.
        ImageWithSuffix image = new XMLableReader(new StringReader(xml.toString())).readXMLObject(new ImageWithSuffix("png"));
        System.out.println(image.getWidth(null) + "x" + image.getHeight(null) + " " + image.getFormat());
    }
}
