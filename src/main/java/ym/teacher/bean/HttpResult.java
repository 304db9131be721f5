/*
 * Generic response wrapper: a message, an int status and a payload of any type T, with a success
 * check and a readable dump.
 */
package ym.teacher.bean;

/**
 * 服务器返回数据的基类
 *
 */

public class HttpResult<T> {
    public String msg;
    public int status;

    public T data;


    /*status为0表示请求成功*/
    public boolean succeed(){
        return status == 0;
    }

    /**
     * Gives e.g. msg=ok&&status=0 subjects:<data>; the subjects part is left out when data is
     * null.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("msg=")
                .append(msg)
                .append("&&")
                .append("status=")
                .append(status);

        if(null != data)
            sb.append(" subjects:")
                    .append(data.toString());

        return sb.toString();
    }
}
