/*
 * Server diary entry adding a numeric id, which setId also copies into the remote id as a string.
 */
package com.elsatro.dately.model;

/*
 * @Name: DatelyRespBean
 * @Description: 服务器返回的日记数据
 */
public class DatelyRespBean extends DatelyBean{

    /**
     * 其实这个是index[数据库当中的对应的意义]
     */
    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String getRemoteId() {
        // With no remote id set, id 42 yields "42"; an id that was never set yields "0".
        if (super.getRemoteId()==null){
            return String.valueOf(getId());
        }else{
            return super.getRemoteId();
        }
    }

    @Override
    public String getRemoteUpdateTime(){
       // Reports the client update time rather than the stored remote update time.
       return super.getClientUpdateTime();
    }


    public void setId(long id) {
        this.id = id;
        setRemoteId(String.valueOf(id));
    }

}
