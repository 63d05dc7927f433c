package net.obsalio.dcw.attribute.standard;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.TextSyntax;

/**
 * Job attribute: the login id of the user the job is for.
 */
public final class LoginID extends TextSyntax implements PrintJobAttribute {

    private static final long serialVersionUID = 1L;

    public LoginID(String value) {
        super(value, null);
    }

    public Class<? extends Attribute> getCategory() {
        return LoginID.class;
    }

    public String getName() {
        return "login-id";
    }
}
