package javax.xml.parsers;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The SAXParserFactory class is an abstract factory for creating SAX parser implementations.
 */
public abstract class SAXParserFactory {
  private boolean namespaceAware = false;
  private boolean validating = false;

  /**
   * Creates a new instance of a SAXParserFactory.
   */
  protected SAXParserFactory() {
  }

  public abstract boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException;

  public boolean isNamespaceAware() {
    return namespaceAware;
  }

  public boolean isValidating() {
    return validating;
  }

  public abstract SAXParser newSAXParser() throws ParserConfigurationException, SAXException;

  /**
   * Creates a new instance of the SAXParserFactory.
   *
   * @return a new SAXParserFactory.
   * @throws FactoryConfigurationError if no SAXParserFactory can be loaded.
   */
  public static SAXParserFactory newInstance() throws FactoryConfigurationError {
    Class factoryClass = null;
    // A set system property replaces both built-in defaults, and no fallback is tried if it fails
    // to load.
    String className = System.getProperty("javax.xml.parsers.SAXParserFactory");
    if (className == null) {
      className = "com.ibm.xml.b2b.wme.J2MESAXParserFactory";
      // On failure only the name changes, so factoryClass stays null and the next block loads the
      // second default.
      try {
        factoryClass = Class.forName(className);
      } catch (ClassNotFoundException exception) {
        // go on to next Sax factory
        className = "com.ibm.xml.b2b.wce.J2MESAXParserFactory";
      }
    }
    if (factoryClass == null) {
      try {
        factoryClass = Class.forName(className);
      } catch (ClassNotFoundException exception) {
        // Only the exception message survives.
        throw new FactoryConfigurationError(exception.getMessage());
      }
    }
    try {
      // The class needs an accessible no-argument constructor and must extend SAXParserFactory, or
      // the cast throws ClassCastException.
      return (SAXParserFactory) factoryClass.newInstance();
    } catch (IllegalAccessException exception) {
      throw new FactoryConfigurationError(exception.getMessage());
    } catch (InstantiationException exception) {
      throw new FactoryConfigurationError(exception.getMessage());
    }
  }

  public abstract void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException;

  public void setNamespaceAware(boolean awareness) {
    namespaceAware = awareness;
  }

  public void setValidating(boolean validating) {
    this.validating = validating;
  }
}
