// Stand-in for firebase-components' ComponentRegistrarProcessor.
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List getComponents(ComponentRegistrar registrar);
}
