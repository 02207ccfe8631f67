/*
 * Runs a list of request/response pairs one after another, each on its own AsyncTask, which starts
 * when the previous node's handler returns true. Nodes are linked as they are added, and start()
 * shows progress and runs only the first node. The handler, progress indicator and extras map are
 * shared by every node. destroy() cancels the node in flight and empties the chain, which is what
 * isFinished() reports.
 */
package com.dornemex.eas.eclite.support.net;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.ui.progress.ProgressHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RequestChain implements RequestHandle {

    private LinkedList<ChainNode> nodes = new LinkedList<>();
    private Map<String, Object> extras = new HashMap<>();

    /**
     * These fields are package-visible for NodeAsyncTask, which sets currentNode in its background
     * step and reads the other two after each response.
     */
    ResponseHandler<ApiResponse> responseHandler;
    ChainNode currentNode;
    ProgressHandler loadingIndicator;

    public RequestChain setResponseHandler( final ResponseHandler<ApiResponse> responseHandler ) {
        this.responseHandler = responseHandler;
        return this;
    }

    public RequestChain setHandlers( final ResponseHandler<ApiResponse> responseHandler, ProgressHandler loadingIndicator ) {
        this.responseHandler = responseHandler;
        this.loadingIndicator = loadingIndicator;
        return this;
    }

    public RequestChain addTask( ApiRequest request, ApiResponse response ) {
        final ChainNode node = new ChainNode( request, response );
        // Each new node becomes the next of the previous last node, so adding A and then B sets
        // A.next to B before anything runs.
        final ChainNode lastNode = nodes.isEmpty() ? null : nodes.getLast();
        if( lastNode != null ) {
            lastNode.next = node;
        }
        nodes.add( node );
        return this;
    }

    public void setCurrentNode( ChainNode node ) {
        this.currentNode = node;
    }

    public ChainNode getCurrentNode() {
        return currentNode;
    }

    public RequestChain start() {
        if( !nodes.isEmpty() ) {
            if( loadingIndicator != null ) {
                loadingIndicator.showProgress();
            }
            nodes.getFirst().execute();
        }
        return this;
    }

    /**
     * The live map is returned, so handlers can pass values between steps; destroy() clears it.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void destroy() {
        if( getCurrentNode() != null ) {
            currentNode.onCancel();
        }
        nodes.clear();
        extras.clear();
        responseHandler = null;
        loadingIndicator = null;
    }

    /**
     * Same as destroy.
     */
    @Override
    public void cancel() {
        destroy();
    }

    /**
     * True once destroyed or when there was nothing to run.
     */
    @Override
    public boolean isFinished() {
        return nodes.isEmpty();
    }

    public class ChainNode {
        final RequestChain chain;
        ChainNode next;

        ApiRequest request;
        ApiResponse response;
        AsyncTask<ApiRequest, Integer, ApiResponse> task;

        public ChainNode( final ApiRequest req, final ApiResponse resp ) {
            this.chain = RequestChain.this;
            this.request = req;
            this.response = resp;
        }

        /**
         * Cancelling with interruption stops the running task, and AsyncTask then skips
         * onPostExecute, so the handler is not called for it.
         */
        private void onCancel() {
            if( task != null ) {
                task.cancel( true );
            }
        }

        public void execute() {
            // A fresh task is made on every call, because an AsyncTask can run only once.
            task = new NodeAsyncTask( this );
            task.execute( request );
        }
    }
}
