// Stand-in for the Fabric framework's interface for kits that add device identifiers.
package device.identity;

import java.util.Map;

public interface ExtraIdentifierProvider {
    Map<IdManager.DeviceIdentifierType, String> getExtraIdentifiers();
}
