// Part of the stand-in trading server (stands in for the real trading server, which cannot be had).
package com.clicktrades.standin.server;

import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardImageStatusEnum;
import com.fenvetro.dxmarket.api.withdrawal.card.CreditCardTO;
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum;
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionRequestTO;
import com.fenvetro.dxmobile.markets.api.UploadDocumentActionResponseTO;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusEnum;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusRequestTO;
import com.fenvetro.dxmobile.markets.api.documents.DocumentStatusResponseTO;
import com.fenvetro.dxmobile.markets.api.documents.DocumentTO;
import com.fenvetro.mobtr.api.ListTO;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The documents a user sends for verification, per account and kept while the server runs. An
 * upload comes in base64 chunks (UploadDocumentActionRequestTO, in order; cancel drops an upload in
 * progress); the last one completes the file, which the server keeps and answers with the
 * document's id. Each kind of document then waits for review (DocumentStatusRequestTO): the two
 * sides of an ID count as the proof of ID; a side of a credit card marks that card's image as
 * being processed.
 */
final class Documents {
    /** A document the server holds: its id, kind, file name, content and status. */
    static final class Document {
        final String id, fileName;
        final DocumentTypeEnum type;
        final byte[] content;
        DocumentStatusEnum status = DocumentStatusEnum.IN_REVIEW;

        Document(String id, DocumentTypeEnum type, String fileName, byte[] content) {
            this.id = id;
            this.type = type;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** Per account: the documents, oldest first, and the uploads in progress by file name. */
    private static final Map<TraderAccount, List<Document>> DOCUMENTS = new ConcurrentHashMap<>();
    private static final Map<TraderAccount, Map<String, StringBuilder>> UPLOADS = new ConcurrentHashMap<>();

    private Documents() {
    }

    static List<Document> documents(TraderAccount user) {
        return DOCUMENTS.computeIfAbsent(user, u -> new ArrayList<>());
    }

    static void register(TradingServer server) {
        server.handle(UploadDocumentActionRequestTO.class, Handler.once((session, request) -> {
            UploadDocumentActionResponseTO response = new UploadDocumentActionResponseTO();
            TraderAccount user = session.getUser();
            if (user == null)
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
            else {
                try {
                    response.setDocumentId(upload(session.getServer(), user, request));
                } catch (IllegalArgumentException e) {
                    response.setError(Trading.error("error_document_upload", e.getMessage()));
                }
            }
            return response;
        }));
        server.handle(DocumentStatusRequestTO.class, (session, request) -> {
            DocumentStatusResponseTO response = new DocumentStatusResponseTO();
            TraderAccount user = session.getUser();
            if (user == null) {
                response.setError(Trading.error("error_not_signed_in", "Not signed in"));
                return response;
            }
            Map<DocumentTypeEnum, DocumentTO> byType = new LinkedHashMap<>();
            synchronized (user) {
                for (Document document : documents(user)) {
                    DocumentTypeEnum type = document.type == DocumentTypeEnum.PROOF_OF_ID_FRONT
                        || document.type == DocumentTypeEnum.PROOF_OF_ID_BACK ? DocumentTypeEnum.PROOF_OF_ID : document.type;
                    DocumentTO to = new DocumentTO();
                    to.setType(type);
                    to.setStatus(document.status);
                    byType.put(type, to);
                }
            }
            response.setDocumentsList(new ListTO<>(new ArrayList<>(byType.values())));
            return response;
        });
    }

    /**
     * Adds the chunk to the upload of its file; the last chunk completes it. Returns the id of the
     * document once complete, else "".
     */
    static String upload(TradingServer server, TraderAccount user, UploadDocumentActionRequestTO chunk) {
        String key = chunk.getDocumentType().name() + "/" + chunk.getFileName();
        synchronized (user) {
            Map<String, StringBuilder> uploads = UPLOADS.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
            if (chunk.isCancel()) {
                uploads.remove(key);
                return "";
            }
            // The chunks are parts of one base64 text (cut anywhere), decoded once complete.
            StringBuilder file = chunk.getChunkIndex() == 0 ? new StringBuilder() : uploads.get(key);
            if (file == null)
                throw new IllegalArgumentException("Chunk " + chunk.getChunkIndex() + " of an upload that has not started");
            file.append(chunk.getData());
            uploads.put(key, file);
            if (chunk.getChunkIndex() + 1 < chunk.getChunksAmount())
                return "";
            uploads.remove(key);
            List<Document> documents = documents(user);
            if (chunk.isOverwriteExisted())
                documents.removeIf(d -> d.type == chunk.getDocumentType());
            Document document = new Document(user.nextId("DOC"), chunk.getDocumentType(), chunk.getFileName(),
                Base64.getMimeDecoder().decode(file.toString()));
            documents.add(document);
            markCard(user, chunk);
            server.log("document " + document.id + " (" + document.type.name() + ", " + document.fileName + ", "
                + document.content.length + " bytes) from " + user.login);
            return document.id;
        }
    }

    /** A side of a credit card (extra: the card's id) puts that side of the card in process. */
    private static void markCard(TraderAccount user, UploadDocumentActionRequestTO chunk) {
        boolean front = chunk.getDocumentType() == DocumentTypeEnum.CREDIT_CARD_FRONT;
        if (!front && chunk.getDocumentType() != DocumentTypeEnum.CREDIT_CARD_BACK)
            return;
        List<CreditCardTO> cards = Money.wallet(user).cards;
        for (int i = 0; i < cards.size(); i++) {
            if (String.valueOf(cards.get(i).getCreditCardId()).equals(chunk.getExtra())) {
                CreditCardTO card = (CreditCardTO) cards.get(i).clone();
                if (front)
                    card.setImageStatusFront(CreditCardImageStatusEnum.IN_PROCESS);
                else
                    card.setImageStatusBack(CreditCardImageStatusEnum.IN_PROCESS);
                card.setReadOnly();
                cards.set(i, card);
            }
        }
    }
}
