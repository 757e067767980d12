/*
 * Stores a kit's identifier, version and build type as immutable strings, set once by the
 * constructor and readable only through getters.
 */
package kit.core;

/**
 * A structure for storing information about a Kit.
 *
 */
public class KitInfo {

  private final String identifier;

  private final String version;

  private final String buildType;

  /**
   * No argument is checked, so null values are stored and returned as given.
   */
  public KitInfo(String identifier, String version, String buildType) {
    this.identifier = identifier;
    this.version = version;
    this.buildType = buildType;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getVersion() {
    return version;
  }

  public String getBuildType() {
    return buildType;
  }
}
