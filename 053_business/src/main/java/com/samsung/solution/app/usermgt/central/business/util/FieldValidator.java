/*
 * Static checks on user-entered account names, passwords and domain names. Each check throws a
 * message-code exception at the first rule broken and returns normally otherwise. Length limits
 * and the allowed login pattern come from SecurityConstants on every call, while the
 * repeated-character, domain-character and keyword patterns are fixed here. Domain account names
 * get a looser check than local logins: no length limits, only a character blacklist and the
 * keyword test.
 */
package com.samsung.solution.app.usermgt.central.business.util;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class FieldValidator {
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_DOMAINBLANK =
            "usermanagement.fieldvalidation.error.domainblank";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDLENGTH =
            "usermanagement.fieldvalidation.error.accountidlength";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK =
            "usermanagement.fieldvalidation.error.accountidblank";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDLENGTH =
            "usermanagement.fieldvalidation.error.passwordlength";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_BLANKPASSWORD =
            "usermanagement.fieldvalidation.error.blankpassword";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS =
            "usermanagement.fieldvalidation.error.invalidaccountchars";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDPASSWORDCHARS =
            "usermanagement.fieldvalidation.error.invalidpasswordchars";
    private static final String USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDCONTAINSUSERNAME =
            "usermanagement.fieldvalidation.error.passwordcontainsusername";
    /**
     * Matches any character followed by at least two more copies of itself, e.g. 'aaa' or '111'
     * anywhere in the password; a pair such as 'aa' passes.
     */
    private static final Pattern passwordConsequentPatter = Pattern.compile("(.)\\1{2,}");
    /**
     * Anything other than ASCII letters, digits, underscore or dot is illegal in a domain account
     * id, e.g. 'ab-cd' fails on the hyphen.
     */
    private static final Pattern illegalDomainIdCharactersPattern = Pattern.compile("[^\\w\\.]");
    /**
     * A plain lower-case substring match with no word boundaries, so 'selection' is rejected as
     * well, while upper-case 'SELECT' does not match.
     */
    private static final Pattern illegalWordsPattern = Pattern.compile("(union|select|drop|delete)");

    private FieldValidator() {
        //do nothing
    }

    public static void checkPassword(String password, String userName) {
        // The order fixes which error is reported: blank first, then length, then repeated
        // characters, then the user-name test.
        if(StringUtils.isBlank(password)) {
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_BLANKPASSWORD);
        } else {
            int passwordMinimumLength = SecurityConstants.getPasswordMinimumLength();
            int passwordMaximumLength = SecurityConstants.getPasswordMaximumLength();
            // Both bounds are inclusive; with the defaults 8 and 12, a 12-character password
            // passes and a 13-character one fails, and both limits are filled into the message.
            if(StringUtils.length(password) < passwordMinimumLength || StringUtils.length(password) > passwordMaximumLength) {
                throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDLENGTH,
                        passwordMinimumLength, passwordMaximumLength);
            }

            if(passwordConsequentPatter.matcher(password).find()) {
                throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDPASSWORDCHARS);
            }

            // Case-sensitive substring test; a null userName makes StringUtils.contains return
            // false, so this check then passes.
            if(StringUtils.contains(password, userName)) {
                throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_PASSWORDCONTAINSUSERNAME);
            }
        }
    }

    public static void checkAccount(String userName) {
        if(StringUtils.isBlank(userName)) {
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK);
        } else if(StringUtils.length(userName) < SecurityConstants.getLoginMinimumLength()
                || StringUtils.length(userName) > SecurityConstants.getLoginMaximumLength()) {
            // Both limits are inclusive and come from SecurityConstants, defaulting to 5 through
            // 12 characters.
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDLENGTH);
        } else if(isIdWrong(userName)){
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS);
        }
    }

    public static void checkDomainAccount(String accountName) {
        if (StringUtils.isBlank(accountName)) {
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_ACCOUNTIDBLANK);
        }

        if (isDomainIdWrong(accountName)) {
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_INVALIDACCOUNTCHARS);
        }
    }

    public static void checkDomain(String domainUserDomain) {
        if(StringUtils.isBlank(domainUserDomain)) {
            throw MessageCodeHelper.newException(USERMANAGEMENT_FIELDVALIDATION_ERROR_DOMAINBLANK);
        }
    }

    private static boolean isIdWrong(String userId) {
        // The configured pattern must match the whole id, while the keyword pattern needs only a
        // substring; with the default pattern 'ab.cd' passes, and '.abc' or 'ab..cd' fail.
        return !SecurityConstants.getLoginAllowedPattern().matcher(userId).matches() || illegalWordsPattern.matcher(userId).find();
    }

    private static boolean isDomainIdWrong(String accountName) {
        // find() means a single bad character or keyword anywhere in the name is enough to reject
        // it.
        return illegalDomainIdCharactersPattern.matcher(accountName).find() || illegalWordsPattern.matcher(accountName).find();
    }
}
