package com.melvenix.android.util;

import com.dornemex.eas.eclite.data.http.HttpJsonRequest;
import com.dornemex.eas.eclite.openaccess.DocumentQuery;

/**
 * Posts a document query: its parameters as the JSON body to the query's own address.
 */
final class DocumentQueryRequest extends HttpJsonRequest {
    final DocumentQuery query;

    DocumentQueryRequest(DocumentQuery query) {
        this.query = query;
    }

    @Override
    public String getUrl() {
        return query.getBaseUrl();
    }

    @Override
    public String getBody() {
        return query.getParamsJson();
    }
}
