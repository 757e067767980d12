/*
 * Numeric ids that ZendeskHelper passes as CustomField ids when it builds ticket fields. They are
 * public mutable statics, not constants, so code with access can reassign them at run time and
 * later field lists pick up the new value.
 */
package com.dorvetec.ohbike.model.zendesk;

public class ZendeskFieldIds {
    public static long descriptionField = 3;
    public static long ticketFieldId = 9;
    public static long priorityFieldId = 10;

    public static long reportTypeField = 360001419437L;
    public static long phoneBrandField = 360001419457L;
    public static long phoneModelField = 360001412698L;
    public static long phoneVersionField = 360001412718L;
    public static long appVersionField = 360001412738L;
    public static long locationField = 360001419477L;
    public static long bikeModelField = 360001419397L;
    public static long regionField = 360001412398L;
    public static long bikeIdField = 360001419377L;
    public static long orderFieldId = 360001412798L;
    public static long tripFieldId = 360001412818L;
    public static long userNameFieldId = 360001412778L;
    public static long emailField = 360001419417L;
    public static long typeOptionOneId = 1;
    public static long typeOptionTwoId = 2;
    public static long userIdField=360001419657L;
    public static long userRegionField =360001412838L;
    /**
     * This shares the value 1 with typeOptionOneId and vehicleKindField.
     */
    public static long typeFieldId=1L;
    public static long vehicleKindField =1;

}
