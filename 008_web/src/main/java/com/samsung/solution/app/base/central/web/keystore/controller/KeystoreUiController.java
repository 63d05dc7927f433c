package com.samsung.solution.app.base.central.web.keystore.controller;

import com.samsung.solution.app.base.central.web.keystore.entities.CertificateFileEntity;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreCustomComparator;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntity;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreEntityList;
import com.samsung.solution.app.base.central.web.keystore.entities.KeystoreProperties;
import com.samsung.solution.app.base.central.web.keystore.entities.LocaleEntity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.security.keystore.IKeyStoreService;
import net.obsalio.security.keystore.KeyStoreException;
import net.obsalio.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.context.i18n.LocaleContextHolder;

/**
 * A Controller class for Keystore.
 * 
 */
public class KeystoreUiController {

    private IKeyStoreService keystoreService;

    private IMessageCodeManagerService messageCodeManagerService;

    private Bundle bundle;
    private static final String DATE_FORMAT_KEY = "base.httpsecurity.dateformat";

    /**
     * Creates <code>KeystoreUiController</code>.
     * 
     * @param keystoreService variable to set keystoreService.
     * @param messageCodeManagerService variable to set messageCodeManagerService.
     */
    public KeystoreUiController(IKeyStoreService keystoreService, IMessageCodeManagerService messageCodeManagerService) {
        this.keystoreService = keystoreService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Sets the bundle context for keystore service.
     * 
     * @param bundleContext variable to get bundle context.
     */
    public void setBundleContext(BundleContext bundleContext) {
        this.bundle = bundleContext.getBundle();
    }

    /**
     * Create self signed keystore certificate.
     * 
     * @param keystoreEntity variable to get keystoreEntity.
     * @return value of keystore message format.
     * @throws KeyStoreException if keystoreService cannot create a certificate or already a certificate exists for
     *             alias.
     */
    public String createSelfSignedCertificate(KeystoreEntity keystoreEntity) throws KeyStoreException {
        try {
            keystoreService.createSelfSignedCert(null, keystoreEntity.getAlias(), keystoreEntity.getCommonName(),
                    keystoreEntity.getOrgUnit(), keystoreEntity.getOrganization(), keystoreEntity.getCity(),
                    keystoreEntity.getState(), keystoreEntity.getCountry(), Integer.toString(keystoreEntity
                            .getValidity()));
        } catch (KeyStoreException e) {

            // The id is reshaped to match a constant name; an id with no matching constant makes
            // valueOf throw IllegalArgumentException, not KeyStoreException.
            String keystoreMsgId = e.getMessageCode().getId();
            keystoreMsgId = convertDotsToUnderscore(keystoreMsgId);
            KeystoreMessageConverterEnum converterEnum = KeystoreMessageConverterEnum.valueOf(keystoreMsgId);

            String convertedMessageKey = converterEnum.getConvertedMessageKey();

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, convertedMessageKey);
            // The message is formatted with the alias as its first argument.
            throw new KeyStoreException(messageCode, KeyStoreException.KeyStoreExceptionCode.CertExists,
                    messageCode.getMessageFormat().format(new Object[] {
                        keystoreEntity.getAlias()
                    }));
        }

        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                SeverityLevelEnum.Normal, "keystore.cert.create.success");

        // Passing null formats the success message with no arguments.
        return messageCode.getMessageFormat().format(null);
        
    }

    /**
     * Replacing the dots with underscore in the string.
     * 
     * @param string variable to get the message code string.
     * @return string after replacing dots with underscores.
     */
    private String convertDotsToUnderscore(String string) {
        return string.replace('.', '_');
    }

    /**
     * Get the keystore aliases.
     * 
     * @return strAliases retrieve aliases from keystore.
     */
    public String[] getKeystoreAliases() {
        String[] strAliases = null;
        Collection<String> aliases = keystoreService.aliases(null);
        if (aliases != null) {
            // A null collection from the service gives a null result, not an empty array.
            strAliases = new String[aliases.size()];
            aliases.toArray(strAliases);

        }

        return strAliases;
    }

    /**
     * Generate Certificate using CSR.
     * 
     * @param aliasName variable to get the aliasName for generate CSR.
     * @return stringBuilder of StringBuilder type for generating CSR.
     * @throws KeyStoreException if keyStore cannot create a certificate.
     * @throws IOException IOException.
     */
    public String generateCSR(String aliasName) throws KeyStoreException, IOException {

        StringBuilder stringBuilder = new StringBuilder();
        InputStream csrStream = null;
        BufferedReader bufferedReader = null;

        try {

            csrStream = keystoreService.createCsrRequest(null, aliasName);

            // The reader uses the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(csrStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String str = "";

            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
                stringBuilder.append("\n");
            }
        } catch (KeyStoreException e) {
            Throwable cause = e.getCause();

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "keystore.cert.error.prepare");
            // This relies on the caught exception having a cause; without one the getMessage call
            // throws NullPointerException.
            throw new KeyStoreException(messageCode, KeyStoreException.KeyStoreExceptionCode.CertExists, messageCode
                    .getMessageFormat().format(new Object[] {
                        cause.getMessage()
                    }));
        } catch (IOException e) {
            // On a read failure a stack trace is printed and the error is passed on to the caller.
            e.printStackTrace();
            throw e;
        } finally {
            if (csrStream != null) {
                // The stream is closed before the reader wraps it is closed; closing the reader
                // afterwards closes the same stream again.
                csrStream.close();
            }

            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }

        // Trim drops the last newline added by the loop.
        return stringBuilder.toString().trim();
    }

    /**
     * To upload the certificate.
     * 
     * @param certificateFileEntity variable to get the uploaded certificate.
     * @return messageCode to retrieve the messageCode.
     * @throws KeyStoreException KeyStoreException to retrieve the certificate Exception.
     */
    public String uploadCertificate(CertificateFileEntity certificateFileEntity) throws KeyStoreException {

        IMessageCode mssgCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                SeverityLevelEnum.Normal, "keystore.cert.upload.success");

        try {
            String alias = certificateFileEntity.getCertificateAlias();
            byte[] fileBytes = certificateFileEntity.getCertificateBytes();

            // With no bytes nothing is imported, and the check below only tells whether the alias
            // already holds a certificate.
            if (fileBytes != null && fileBytes.length != 0) {
                InputStream inputStream = new ByteArrayInputStream(fileBytes);
                keystoreService.importCaCert(null, alias, inputStream);
            }

            // A certificate still absent after import turns the result into the failure message
            // without throwing.
            Certificate certificate = keystoreService.getCertificate(null, alias);
            if (certificate == null) {
                mssgCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                        SeverityLevelEnum.Normal, "keystore.cert.upload.failure");
            }
        } catch (KeyStoreException e) {
            Throwable cause = e.getCause();


            String keystoreMsgId = e.getMessageCode().getId();
            keystoreMsgId = convertDotsToUnderscore(keystoreMsgId);
            KeystoreMessageConverterEnum converterEnum = KeystoreMessageConverterEnum.valueOf(keystoreMsgId);

            String convertedMessageKey = converterEnum.getConvertedMessageKey();

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, convertedMessageKey);
            // The parse message is used only when the cause's own cause is an IOException; cause
            // must not be null here.
            if (cause.getCause() instanceof IOException) {
                IMessageCode msgCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                        SeverityLevelEnum.Normal, "keystore.cert.create.parse");

                throw new KeyStoreException(msgCode, KeyStoreException.KeyStoreExceptionCode.CertExists, msgCode
                        .getMessageFormat().format(null));
            }

            throw new KeyStoreException(messageCode, KeyStoreException.KeyStoreExceptionCode.CertExists, messageCode
                    .getMessageFormat().format(new Object[] {
                        e.getMessage()
                    }));
            }
        return mssgCode.getMessageFormat().format(null);
    }

    /**
     * To get certificate details.
     * 
     * @param alias variable to getting alias.
     * @return keystoreEntity to retrieve the certificate details.
     * @throws KeyStoreException thrown if the certificate cannot be read.
     */
    public KeystoreEntity getCertificateDetails(String alias) throws KeyStoreException {

        KeystoreEntity entity = null;
        Certificate certificate = keystoreService.getCertificate(null, alias);

        if (certificate instanceof X509Certificate) {

            X509Certificate cert = (X509Certificate) certificate;
            String dn = cert.getSubjectX500Principal().getName();

            // Certificates without a subject name give null, like certificates that are not X.509.
            if (dn == null || dn.length() == 0) {
                return entity;
            }

            entity = getKeyStoreEntity(dn);
            entity.setAlias(alias);
            Date startDate = cert.getNotBefore();
            Date endDate = cert.getNotAfter();

            // Whole days between notBefore and notAfter, rounded down; 24*60*60*1000 = 86,400,000
            // ms per day.
            long validDays = (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);

            int intDays = (Long.valueOf(validDays)).intValue();
            // Start and end are joined as "start~end" in the configured date format.
            entity.setValidityDate(dateToFormattedDate(startDate) + "~" + dateToFormattedDate(endDate));
            entity.setValidity(intDays);
        }
        return entity;

    }

    /**
     * Assign date value to formatted date.
     * 
     * @param date variable to set the current date.
     * @return dateString to set the formatted String value.
     */
    private String dateToFormattedDate(Date date) {

        Locale locale = LocaleContextHolder.getLocale();

        // The pattern is read from the resource bundle; if the key is missing the key text itself
        // becomes the pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(getResourceString(DATE_FORMAT_KEY), locale);

        return formatter.format(date);

    }

    /**
     * To get resource string.
     * 
     * @param resourceKey variable to get the resource string from Property file.
     * @return sResult resource string.
     */
    private String getResourceString(String resourceKey) {
        Locale locale = null;

        // by default return the key
        String sResult = resourceKey;
        String resourceFilePath = "/META-INF/xoa/XOA";
        // The same locale fallback as elsewhere: retry under the JVM default, then put the
        // caller's locale back.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        if (resourceBundle == null) {
            //
            // get current locale
            //
            locale = LocaleContextHolder.getLocale();
            //
            // set default locale
            //
            LocaleContextHolder.setLocale(Locale.getDefault());
            resourceBundle = OsgiUtils.loadResourceBundle(this.bundle, resourceFilePath);
        }
        if (resourceBundle != null) {
            try {
                sResult = resourceBundle.getString(resourceKey);
            } catch (MissingResourceException ex) {
                // ignore...by default return the key
            }
        }

        //
        // restore to current locale
        //
        if (locale != null) {
            LocaleContextHolder.setLocale(locale);
        }

        return sResult;
    }

    /**
     * Builds a keystore entity from a subject distinguished name.
     * 
     * @param dn the subject distinguished name of the certificate.
     * @return keystoreEntity filled with the fields of the dn.
     */
    private KeystoreEntity getKeyStoreEntity(String dn) {

        // The name is split only on commas that are not escaped; escaped commas inside a value are
        // turned back into plain commas.
        String[] dnArray = dn.split("(?<!(?<!\\\\)\\\\),");

        KeystoreEntity entity = new KeystoreEntity();

        for (String str : dnArray) {
            str = str.replace("\\,", ",");

            String[] rdn;

            // CN, OU, L and ST match by prefix alone; O and C need "=" so that O does not also
            // match OU and C does not also match CN.
            if (str.startsWith("CN")) {
                rdn = str.split("=");
                // Only the text between the first and second "=" is kept, and a piece with nothing
                // after "=" throws ArrayIndexOutOfBoundsException.
                entity.setCommonName(rdn[1]);
            }
            if (str.startsWith("OU")) {
                rdn = str.split("=");
                entity.setOrgUnit(rdn[1]);
            }
            if (str.startsWith("O=")) {
                rdn = str.split("=");
                entity.setOrganization(rdn[1]);
            }
            if (str.startsWith("L")) {
                rdn = str.split("=");
                entity.setCity(rdn[1]);
            }
            if (str.startsWith("ST")) {
                rdn = str.split("=");
                entity.setState(rdn[1]);
            }

            if (str.startsWith("C=")) {
                rdn = str.split("=");
                entity.setCountry(rdn[1]);
            }
        }

        return entity;

    }

    /**
     * To retrieve available locales.
     * 
     * @return strLocales LocaleEntity[] for retrieving available locales.
     */
    public LocaleEntity[] getAvailableLocales() {

        LocaleEntity[] strLocales = null;
        Locale[] locales = Locale.getAvailableLocales();
        // The TreeSet sorts the entries and drops duplicates by LocaleEntity's ordering, so
        // countries that several locales share collapse into one.
        Set<LocaleEntity> localeList = new TreeSet<LocaleEntity>();
        for (Locale locale : locales) {
            StringBuilder stringBuilder = new StringBuilder();

            // Language-only locales have an empty country and are skipped.
            if (locale.getCountry().trim().length() != 0) {
                LocaleEntity localeEntity = new LocaleEntity();

                localeEntity.setValue(locale.getCountry());

                stringBuilder.append(locale.getCountry());
                stringBuilder.append("(");
                stringBuilder.append(locale.getDisplayCountry());
                stringBuilder.append(")");

                localeEntity.setLabel(stringBuilder.toString());

                localeList.add(localeEntity);
            }
        }

        strLocales = new LocaleEntity[localeList.size()];
        localeList.toArray(strLocales);

        return strLocales;
    }

    /**
     * Delete the certificates from Keystore.
     * 
     * @param keystoreEntityList of keystoreEntityList type.
     * @return messageCode to retrieve the message Code.
     */
    public String deleteCertificate(KeystoreEntityList keystoreEntityList) {

        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                SeverityLevelEnum.Normal, "keystore.cert.delete.success");

        KeystoreEntity[] certificateList = keystoreEntityList.getCertificateList();

        // Each alias is handled on its own; one failure sets the failure message but the loop goes
        // on with the rest.
        for (KeystoreEntity keystoreEntity : certificateList) {
            try {
                keystoreService.deleteCert(null, keystoreEntity.getAlias());

                // A certificate still present after deleteCert counts as a failure too.
                Certificate certificate = keystoreService.getCertificate(null, keystoreEntity.getAlias());
                if (certificate != null) {
                    messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                            SeverityLevelEnum.Normal, "keystore.cert.delete.failure");
                }
            } catch (KeyStoreException e) {
                messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                        SeverityLevelEnum.Normal, "keystore.cert.delete.failure");
            }
        }

        return messageCode.getMessageFormat().format(null);
    }

    /**
     * To get keystore details with alias value.
     * 
     * @param alias to get the alias value.
     * @return keystoreDetails of keystoreEntity type.
     * @throws KeyStoreException thrown if the certificate cannot be read.
     */
    public KeystoreEntity getCertificateDetailsByAlias(String alias) throws KeyStoreException {

        KeystoreEntity keystoreDetails = null;

        keystoreDetails = getCertificateDetails(alias);

        return keystoreDetails;
    }

    /**
     * To retrieve available certificates  while it get updated with list of keystore entities.
     *
     * @param keystoreProperties variable to retrieve keystoreProperties.
     * @return keystoreEntities List of specified List for retrieving certificates.
     * @throws KeyStoreException if a certificate cannot be read.
     */
    public List<KeystoreEntity> getAvailableCertificates(KeystoreProperties keystoreProperties) throws KeyStoreException {

        List<KeystoreEntity> keystoreEntities = new ArrayList<KeystoreEntity>();
        List<KeystoreEntity> tempKeystoreEntities = new ArrayList<KeystoreEntity>();
        Collection<String> aliases = keystoreService.aliases(null);

        // Ids start at 1 and are given in alias order before sorting, so they number only the
        // entities that were readable.
        Integer count = 1;

        if (aliases != null && aliases.size() > 0) {

            for (String alias : aliases) {
                // Aliases whose entry is not an X.509 certificate or has no subject name give null
                // and are left out.
                KeystoreEntity keystoreEntity = getCertificateDetails(alias);
                if (keystoreEntity != null) {
                    keystoreEntity.setId((long) (count));
                    keystoreEntities.add(keystoreEntity);
                    count++;
                }
            }
        }

        // With no sort field the list keeps the order the service returned the aliases in.
        if (null != keystoreProperties.getSortFieldName()) {

            Collections.sort(keystoreEntities, new KeystoreCustomComparator(keystoreProperties.getSortFieldName()));

            if (keystoreProperties.isSortFieldDescending()) {

                // Descending order reverses the ascending sort into a new list.
                for (int i = keystoreEntities.size() - 1; i >= 0; i--) {
                    tempKeystoreEntities.add(keystoreEntities.get(i));
                }

                keystoreEntities = tempKeystoreEntities;

            }

        }

        return keystoreEntities;

    }

    /**
     * Lists the ids of all available keystore entities.
     * 
     * @param keystoreProperties variable to retrieve keystoreProperties.
     * @return listIds List of Long with the id of each keystore entity.
     * @throws KeyStoreException if a certificate cannot be read.
     */
    public List<Long> listAllKeystoreIds(KeystoreProperties keystoreProperties) throws KeyStoreException {

        // The ids follow the sort order of the properties, not plain numeric order.
        List<KeystoreEntity> keystoreEntities = getAvailableCertificates(keystoreProperties);

        List<Long> listIds = new ArrayList<Long>();

        for (KeystoreEntity keystoreEntity : keystoreEntities) {
            listIds.add(keystoreEntity.getId());
        }

        return listIds;
    }
}
