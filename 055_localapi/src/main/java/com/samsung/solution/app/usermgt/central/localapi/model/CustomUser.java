/*
 * A custom-kind user that adds nothing to User except its type id, the simple name "CustomUser".
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

public class CustomUser extends User
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = CustomUser.class.getSimpleName();

    @Override
    public String getType()
    {
        return TYPE_ID;
    }
}
