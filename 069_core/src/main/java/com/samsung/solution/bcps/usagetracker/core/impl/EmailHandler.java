/*
 * Builds a MIME mail whose first part is the UTF-8 message text, followed by one part for each
 * attachment path that names an existing file, and hands it to JavaMail to send. Each call gets a
 * new session built from the JVM system properties, so the sender and the reachability check both
 * use whatever mail.smtp.* values are set at that moment. checkSMTPServer connects through a
 * session built the same way and closes it again.
 */
package com.samsung.solution.bcps.usagetracker.core.impl;

import java.io.File;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import net.obsalio.ce.logging.Logging;

/**
 * Sends the usage tracker's exported files by mail. The tree has no SMTP settings service of the
 * printer, so the SMTP server is JavaMail's own settings of this JVM (mail.smtp.host, mail.smtp.port,
 * ...; this machine, port 25, when none is set).
 */
public class EmailHandler {

	private Session getSession() {
		// getInstance creates a new session on each call rather than reusing a shared default one,
		// so mail.smtp.* properties changed at run time apply to the next mail.
		return Session.getInstance(System.getProperties());
	}

	/**
	 * A malformed from or recipient address throws AddressException while the message is being
	 * built, before any connection is opened; emailList must not be null, and attachments may be.
	 */
	public void sendEmailWithAttachments(String fromAddress, List<String> emailList, String subject, String message,
			String[] attachments) throws AddressException, MessagingException {
		MimeMessage mail = new MimeMessage(getSession());
		mail.setFrom(new InternetAddress(fromAddress));
		for (String email : emailList) {
			mail.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
		}
		mail.setSubject(subject, "UTF-8");
		mail.setSentDate(new Date());

		Multipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(message, "UTF-8");
		multipart.addBodyPart(text);
		if (attachments != null) {
			for (String attachment : attachments) {
				// A null or missing path is logged and skipped, and the mail still goes out with
				// the others; for example, {"a.csv", null} attaches only a.csv.
				if (attachment == null || !new File(attachment).isFile()) {
					Logging.printv(40000, "[UT-Core][EmailHandler] no attachment file %s", attachment);
					continue;
				}
				MimeBodyPart file = new MimeBodyPart();
				file.setDataHandler(new DataHandler(new FileDataSource(attachment)));
				// Only the base name goes into the part, so the receiver never sees the sender's
				// directory.
				file.setFileName(new File(attachment).getName());
				multipart.addBodyPart(file);
			}
		}
		mail.setContent(multipart);
		// Send and delivery errors reach the caller as MessagingException.
		Transport.send(mail);
	}

	/**
	 * True when the SMTP server answers a connection.
	 */
	public boolean checkSMTPServer() {
		Transport transport = null;
		try {
			transport = getSession().getTransport("smtp");
			// connect() with no arguments takes host and port from the session properties.
			transport.connect();
			return true;
		} catch (MessagingException e) {
			Logging.printv(40000, "[UT-Core][EmailHandler] SMTP server not reached: %s", e.getMessage());
			return false;
		} finally {
			// Closing in finally drops the test connection whether or not connect succeeded; an
			// error on close is only logged, so the result already chosen stands.
			try {
				if (transport != null) {
					transport.close();
				}
			} catch (MessagingException e) {
				Logging.printv(40000, "[UT-Core][EmailHandler] %s", e.getMessage());
			}
		}
	}
}
