/*
 * Turns one mail into the nine-entry Vector that data assembles, from one of two sources.
 * getPSTData opens the PST, walks it with findMail to the numbered mail, gathers its attachment
 * names and always closes the file handle. getMsgData starts at the outer msg file and follows
 * each later '|' part of the path into an embedded msg through findAttachment. The attachment
 * names it lists come from name, the same rule findAttachment matches on, so any listed name can
 * be appended to the chain to open that attachment.
 */
package org.enhydra.snapperPreviewer.business;

import java.io.File;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.apache.poi.hsmf.MAPIMessage;
import org.apache.poi.hsmf.datatypes.AttachmentChunks;
import org.enhydra.snapperPreviewer.spec.Wrapper;

import com.pff.PSTFile;
import com.pff.PSTFolder;
import com.pff.PSTMessage;
import com.pff.PSTObject;

/**
 * Reads one mail of an Outlook PST file (by number, from 1, in the order of the folders and
 * their mails, the order in which the PST's preview lists them) with java-libpst, or the last msg
 * of a chain "outer.msg|inner.msg|..." of msg files attached to each other with POI, into the
 * Vector of FileParserMaster.parse.
 */
public class WrapperImpl implements Wrapper {

    private Properties prop = new Properties();

    public void setProp(Properties prop) {
        this.prop = prop;
    }

    public Vector getPSTData(String mailNumber, Properties parserLimitProperties, File pstFile) throws Exception {
        // The file is opened here and released only by the finally block below, so the handle is
        // closed even when the mail is missing or a getter throws.
        PSTFile pst = new PSTFile(pstFile);
        try {
            // The counter sits in a one-element array so that every recursive findMail call
            // decrements the same value; a mailNumber that is not an integer after trimming throws
            // NumberFormatException.
            PSTMessage mail = findMail(pst.getRootFolder(), new int[] {Integer.parseInt(mailNumber.trim())});
            if (mail == null) {
                // Zero, negative numbers and numbers past the last mail never bring the counter to
                // exactly zero, so they end here.
                throw new Exception("No mail " + mailNumber + " in " + pstFile);
            }
            Vector<String> attachments = new Vector<String>();
            for (int i = 0; i < mail.getNumberOfAttachments(); i++) {
                String name = mail.getAttachment(i).getLongFilename();
                // The long file name is preferred, and the short name is used when the long one is
                // null or empty.
                attachments.add((name == null || name.equals("") ? mail.getAttachment(i).getFilename() : name).trim());
            }
            // The path is given as "file|number", so a mail with an empty subject takes the number
            // as its title in data; the sender becomes "Name <address>".
            return data(pstFile.getPath() + "|" + mailNumber, "pst", mail.getSubject(), mail.getSenderName() + " <" + mail.getSenderEmailAddress() + ">",
                        mail.getDisplayTo(), mail.getDisplayCC(), mail.getDisplayBCC(), mail.getClientSubmitTime(), mail.getBody(), attachments);
        } finally {
            pst.getFileHandle().close();
        }
    }

    /**
     * The mail that count[0] counts down to, the mails of a folder before those of its subfolders.
     */
    private static PSTMessage findMail(PSTFolder folder, int[] count) throws Exception {
        // Each child of this folder counts as one step before any subfolder is entered, so the
        // walk is depth first with a folder's own items first. Example: an empty root with
        // subfolders A (2 mails) and B (3 mails) and number 4 gives the second mail of B.
        if (folder.getContentCount() > 0) {
            for (PSTObject child = folder.getNextChild(); child != null; child = folder.getNextChild()) {
                if (--count[0] == 0) {
                    return (PSTMessage) child;
                }
            }
        }
        if (folder.hasSubfolders()) {
            for (PSTFolder subfolder : folder.getSubFolders()) {
                PSTMessage mail = findMail(subfolder, count);
                if (mail != null) {
                    return mail;
                }
            }
        }
        // Returning null leaves count decremented by every item seen here, so the caller's next
        // sibling folder carries on counting from that value.
        return null;
    }

    public Vector getMsgData(String fullFilePath, Properties parserLimitProperties, File msgFile) throws Exception {
        MAPIMessage msg = new MAPIMessage(msgFile);
        // With this flag absent chunks read as null rather than throwing, and data turns those
        // nulls into empty strings.
        msg.setReturnNullOnMissingChunk(true);
        // chain[0] is the outer file itself, already opened as msgFile, and each later part names
        // an attachment of the msg before it. For example, "a.msg|b.msg|c.msg" descends twice.
        String[] chain = fullFilePath.split("\\|");
        for (int i = 1; i < chain.length; i++) {
            AttachmentChunks attachment = findAttachment(msg, chain[i]);
            MAPIMessage inner = attachment == null ? null : attachment.getEmbeddedMessage();
            // This covers both a name with no matching attachment and an attachment that holds no
            // embedded msg.
            if (inner == null) {
                throw new Exception("No msg " + chain[i] + " in " + fullFilePath);
            }
            msg = inner;
            // The flag is set again for each inner message because it is set per MAPIMessage
            // object.
            msg.setReturnNullOnMissingChunk(true);
        }
        Vector<String> attachments = new Vector<String>();
        AttachmentChunks[] chunks = msg.getAttachmentFiles();
        for (int j = 0; j < chunks.length; j++) {
            attachments.add(name(chunks[j]));
        }
        // The message date comes as a Calendar and is reduced to a Date; with no date chunk it
        // stays null and data leaves out the created line.
        Date sent = msg.getMessageDate() == null ? null : msg.getMessageDate().getTime();
        return data(fullFilePath, "msg", msg.getSubject(), msg.getDisplayFrom(), msg.getDisplayTo(), msg.getDisplayCC(), msg.getDisplayBCC(), sent,
                    msg.getTextBody(), attachments);
    }

    /**
     * The attachment of the msg that has the name, or null.
     */
    static AttachmentChunks findAttachment(MAPIMessage msg, String name) throws Exception {
        AttachmentChunks[] attachments = msg.getAttachmentFiles();
        for (int j = 0; j < attachments.length; j++) {
            // When two attachments share a name, the first one in attachment order wins.
            if (name.equals(name(attachments[j]))) {
                return attachments[j];
            }
        }
        return null;
    }

    /**
     * An attachment's name: its long file name, its file name, else for an attached msg its
     * subject + ".msg".
     */
    private static String name(AttachmentChunks attachment) throws Exception {
        if (attachment.getAttachLongFileName() != null) {
            return attachment.getAttachLongFileName().getValue();
        }
        if (attachment.getAttachFileName() != null) {
            return attachment.getAttachFileName().getValue();
        }
        // An attachment with neither name nor an embedded msg gets "", so it can never be matched
        // by a non-empty chain part.
        return attachment.getEmbeddedMessage() != null ? attachment.getEmbeddedMessage().getSubject() + ".msg" : "";
    }

    private static Vector data(String path, String type, String subject, String from, String to, String cc, String bcc, Date sent, String body,
                               Vector<String> attachments) {
        // The PST's strings may end with NULs.
        subject = subject == null ? "" : subject.trim();
        // Each header is written as one "key: value" line. A missing From, To, Cc or Bcc still
        // gets its line, with an empty value.
        StringBuilder properties = new StringBuilder();
        properties.append("Message-From: ").append(from == null ? "" : from).append('\n');
        properties.append("Message-To: ").append(to == null ? "" : to).append('\n');
        properties.append("Message-Cc: ").append(cc == null ? "" : cc).append('\n');
        properties.append("Message-Bcc: ").append(bcc == null ? "" : bcc).append('\n');
        properties.append("dc:subject: ").append(subject).append('\n');
        if (sent != null) {
            // Instant.toString writes the time in ISO-8601 UTC form ending in "Z".
            properties.append("dcterms:created: ").append(sent.toInstant()).append('\n');
        }
        // The fixed order is path, type, title, an empty entry, the header lines, the body, the
        // attachment names and two empty entries; readers of the Vector depend on these positions.
        Vector<Object> result = new Vector<Object>();
        result.add(path);
        result.add(type);
        // The fallback title is the text after the last '|': "x.pst|7" gives "7", and
        // "a.msg|b.msg" gives "b.msg". With no '|', lastIndexOf returns -1 and the whole path is
        // used.
        result.add(subject.equals("") ? path.substring(path.lastIndexOf('|') + 1) : subject);
        result.add("");
        result.add(properties.toString());
        result.add(body == null ? "" : body);
        result.add(attachments);
        result.add("");
        result.add("");
        return result;
    }
}
