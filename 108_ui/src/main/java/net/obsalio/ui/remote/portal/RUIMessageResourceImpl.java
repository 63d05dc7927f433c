/*
 * Adapts a Spring MessageSourceAccessor to RUIMessageResource: the name is fixed at construction,
 * lookups go to the accessor, and subclasses list the supported locales.
 */
package net.obsalio.ui.remote.portal;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

public abstract class RUIMessageResourceImpl extends MessageSourceAccessor implements RUIMessageResource {

  private final String name;
  
  public RUIMessageResourceImpl(String name, MessageSource messageSource ) {
    super(messageSource);
    this.name = name;
  }
  
  public String getName() {
    return name;
  }
  
  public abstract Locale[] getSupportedLocale();
  
  public String getRUIMessage(String key, Locale locale) {
    // Spring's accessor throws NoSuchMessageException when no message exists for the key.
    return super.getMessage(key, locale);
  }
  
  
}
