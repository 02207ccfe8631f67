/*
 * Runs one chain node's request on an AsyncTask. The background step marks the node as current and
 * sends its request, filling the node's response object. The UI-thread step then passes that
 * response to the chain's handler and either starts the next node or ends the chain.
 */
package com.dornemex.eas.eclite.support.net;

import android.os.AsyncTask;

class NodeAsyncTask extends AsyncTask<ApiRequest, Integer, ApiResponse> {

    final RequestChain.ChainNode node;

    NodeAsyncTask( RequestChain.ChainNode node ) {
        this.node = node;
    }

    /**
     * The requests argument is ignored; the node's own request and response are used, and that
     * same response object is returned.
     */
    protected ApiResponse performRequest( ApiRequest... requests ) {
        node.chain.setCurrentNode( node );
        HttpRemoter.send( node.request, node.response );
        return node.response;
    }

    protected void deliverResult( ApiResponse resp ) {
        try {
            // a handler returning false stops the chain here
            boolean next = node.chain.responseHandler.onResponse( resp, node.chain );
            // Stopping here dismisses progress but does not destroy the chain.
            if( !next ) {
                if( node.chain.loadingIndicator != null ) {
                    node.chain.loadingIndicator.dismissProgress();
                }
                return;
            }
        } catch( Exception e ) {
            e.printStackTrace();
            if( node.chain.loadingIndicator != null ) {
                node.chain.loadingIndicator.dismissProgress();
            }
            if( node.chain.responseHandler != null ) {
                node.chain.responseHandler.onError( e );
            }
            node.chain.destroy();
            return;
        }
        // After the last node succeeds, the chain is destroyed.
        if( node.next != null ) {
            node.next.execute();
        } else {
            node.chain.destroy();
        }
    }

    @Override final protected ApiResponse doInBackground( ApiRequest... requests ) {
        return performRequest( requests );
    }

    @Override final protected void onPostExecute( ApiResponse response ) {
        deliverResult( response );
    }

}
