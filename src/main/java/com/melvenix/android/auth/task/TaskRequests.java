/*
 * Builds request objects for task and to-do operations without sending them. Each static factory
 * fills a request's urlParams, sets its mInterfaceUrl or host, and returns it. Reads use
 * JsonRequest, and writes use FormRequest or HostFormRequest. Optional arguments get fallbacks
 * before they are put, so the fields are sent even when the caller has nothing for them. No state
 * is kept between calls.
 */
package com.melvenix.android.auth.task;

import com.melvenix.android.domain.PageParams;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.HostFormRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.DateUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.QueryParamUtils;
import com.melvenix.android.util.StringUtils;

/**
 * 待办请求创建类
 */
public class TaskRequests {
  private TaskRequests() {
    // 阻止该类的实例化
  }

  /**
   * 创建待办
   */
  public static FormRequest createTask(int tag, String mblogId, String taskNewId, String content,
      String needFinishDate, String visibility, String groupId, String attachmentIds,
      String executorIds, String defaultExecutor) {
    // Fields shared by every tag are filled first, and the switch below then picks the endpoint
    // and the source-id key. An empty executorIds falls back to defaultExecutor. An empty groupId
    // or attachmentIds is sent as an empty string rather than left out.
    FormRequest request = new FormRequest(true);
    request.urlParams.put("content", content);
    request.urlParams.put("visibility", visibility);
    if (StringUtils.isNotEmpty(executorIds)) {
      request.urlParams.put("executors", executorIds);
    } else {
      request.urlParams.put("executors", defaultExecutor);
    }
    if (StringUtils.isNotEmpty(groupId)) {
      request.urlParams.put("groupId", groupId);
    } else {
      request.urlParams.put("groupId", "");
    }
    if (StringUtils.isNotEmpty(attachmentIds)) {
      request.urlParams.put("attachmentIds", attachmentIds);
    } else {
      request.urlParams.put("attachmentIds", "");
    }
    // An empty needFinishDate is replaced by whatever DateUtils.getFullDateTime returns, so a due
    // date is always sent.
    if (StringUtils.isNotEmpty(needFinishDate)) {
      request.urlParams.put("needFinishDate", "" + needFinishDate);
    } else {
      request.urlParams.put("needFinishDate", DateUtils.getFullDateTime());
    }
    // tag selects where the task comes from. 0 sends mblogId as microblogId, 1 sends it as
    // commentId, and 2 sends it as messageId. Any other value posts to the plain create endpoint
    // and ignores both mblogId and taskNewId.
    switch (tag) {
      case 0:
        request.mInterfaceUrl = "/task/create/microblog.json";
        request.urlParams.put("microblogId", mblogId);
        // isNew follows taskNewId. A non-empty id such as 42 sends taskNewId=42 and isNew=no,
        // while null or empty sends an empty taskNewId and isNew=yes.
        request.urlParams.put("taskNewId", StringUtils.isNotEmpty(taskNewId) ? taskNewId : "");
        request.urlParams.put("isNew", StringUtils.isNotEmpty(taskNewId) ? "no"
            : "yes");
        break;
      case 1:// 评论
        request.mInterfaceUrl = "/task/create/comment.json";
        request.urlParams.put("commentId", mblogId);
        request.urlParams.put("taskNewId", StringUtils.isNotEmpty(taskNewId) ? taskNewId : "");
        request.urlParams.put("isNew", StringUtils.isNotEmpty(taskNewId) ? "no"
            : "yes");
        break;
      case 2:// 私信
        request.mInterfaceUrl = "/task/create/dm.json";
        request.urlParams.put("messageId", mblogId);
        request.urlParams.put("taskNewId", StringUtils.isNotEmpty(taskNewId) ? taskNewId : "");
        request.urlParams.put("isNew", StringUtils.isNotEmpty(taskNewId) ? "no"
            : "yes");
        break;
      default:
        request.mInterfaceUrl = "/task/create.json";
        break;
    }
    return request;
  }

  /**
   * 取消完成 待办
   * 
   * @param taskId
   * @param reason
   */
  public static FormRequest cancelFinishTask(String taskId, String reason) {
    // The reason goes in the parameters and the task id only in the path. String.format turns a
    // null taskId into the path segment null.
    FormRequest request = new FormRequest(true);
    request.urlParams.put("reason", reason);
    request.mInterfaceUrl = String.format("/task/cancelfinishtasknew/%s.json",
        taskId);
    return request;
  }

  /**
   * 编辑待办
   * 
   * @param taskId
   * @param content
   * @param needFinishDate
   */
  public static FormRequest updateTask(String taskId, String content, String needFinishDate,
      String attachmentIds, String executorIds, String defaultExecutor) {
    // Uses the same fallbacks as createTask for due date, attachments and executors. content is
    // put as given, and the task id appears only in the path.
    FormRequest request = new FormRequest(true);
    request.urlParams.put("content", content);
    if (StringUtils.isNotEmpty(needFinishDate)) {
      request.urlParams.put("needFinishDate", "" + needFinishDate);
    } else {
      request.urlParams.put("needFinishDate", DateUtils.getFullDateTime());
    }
    if (StringUtils.isNotEmpty(attachmentIds)) {
      request.urlParams.put("attachmentIds", attachmentIds);
    } else {
      request.urlParams.put("attachmentIds", "");
    }
    if (StringUtils.isNotEmpty(executorIds)) {
      request.urlParams.put("executors", executorIds);
    } else {
      request.urlParams.put("executors", defaultExecutor);
    }
    request.mInterfaceUrl = String.format("/task/update/%s.json", taskId);
    return request;
  }

  /**
   * Appends ?key=value& for each non-null argument, with eName under openId, then drops the
   * trailing &. Example: oldUrl /a, groupId g, content c and the rest null gives
   * /a?groupId=g&content=c. If all four are null the URL comes back unchanged, and a null oldUrl
   * returns null. Values are appended as given.
   */
  private static String appendQueryParams(String oldUrl, String groupId, String eId, String eName,
      String content) {
    String newUrl = oldUrl;
    if (oldUrl == null) {
      newUrl = null;
    } else {
      StringBuffer sb = new StringBuffer(oldUrl);

      if (groupId != null || eId != null || eName != null || content != null) {
        sb = sb.append("?");
        if (groupId != null) {
          sb.append("groupId=" + groupId + "&");
        }
        if (eId != null) {
          sb.append("eid=" + eId + "&");
        }

        if (eName != null) {
          sb.append("openId=" + eName + "&");
        }

        if (content != null) {
          sb.append("content=" + content + "&");
        }
        // 去掉末尾多余的 "&"
        newUrl = sb.substring(0, sb.length() - 1);
      }
    }
    return newUrl;
  }

  /**
   * Sets a host instead of an interface path. All four values are put even when null, with eName
   * sent under openId. The same values are also written to the debug log.
   */
  public static HostFormRequest createHostRequest(String hostUrl, String groupId, String eId,
      String eName, String content) {
    HostFormRequest request = new HostFormRequest(true);
    request.setHost(hostUrl);
    request.urlParams.put("groupId", groupId);
    request.urlParams.put("eId", eId);
    request.urlParams.put("openId", eName);
    request.urlParams.put("content", content);
    request.setBranchType(null);
    Logger.logDebug("XTLightAPP", "params:[groupId:" + groupId + ";eId" + eId + ";openId"
        + eName + ";content:" + content);
    return request;
  }

  /**
   * 获取代办列表
   * 
   * @param taskStatus
   * @param taskPageParams
   */
  public static JsonRequest getTodoList(String taskStatus, PageParams taskPageParams) {
    JsonRequest request = new JsonRequest();
    request.urlParams.put("status", taskStatus);
    // QueryParamUtils.putMaxIdParams adds the paging values from taskPageParams into the same
    // urlParams.
    QueryParamUtils.putMaxIdParams(taskPageParams, request.urlParams);
    request.mInterfaceUrl = "/todo/list.json";
    return request;
  }

  /**
   * 获取单个任务
   * 
   * @param taskid
   */
  public static JsonRequest showTask(String taskid) {
    JsonRequest request = new JsonRequest();
    request.mInterfaceUrl = String.format("/task/show/%s.json", taskid);
    return request;
  }

  /**
   * 完成待办
   * 
   * @param taskId
   */
  public static FormRequest finishTask(String taskId) {
    // No parameters are added; the task id in the path is all this endpoint receives.
    FormRequest request = new FormRequest(true);
    request.mInterfaceUrl = String.format("/task/finish/%s.json",
        taskId);
    return request;
  }

  /**
   * 更新待办
   * 
   * @param taskId
   * @param status
   * @param id
   */
  public static FormRequest updateTodoStatus(String taskId, String status, String id) {
    FormRequest request = new FormRequest(true);
    // status and id go into the parameters, with id under the key actId, while taskId goes into
    // the path.
    request.urlParams.put("status", status);
    request.urlParams.put("actId", id);
    request.mInterfaceUrl = String.format("/todo/update-status/%s.json", taskId);
    return request;
  }
}
